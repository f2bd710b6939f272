/*
 * Wires a PersonalActivity to its inflated layout. The constructor finds each required view in the
 * given source view, casts it and stores it in the matching field on the target. The logout, icon
 * and alert-card rows also get a debouncing click listener that forwards to the target's
 * onViewClicked. Those three views are kept in this object's own fields so unbind can later remove
 * their listeners. Binding runs on the UI thread once the layout exists, and unbind may run only
 * once because a second call throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.XCroundRectImageView;

public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener set in the constructor; the next two view fields
   * serve the same purpose.
   */
  private View view2131624225;

  private View view2131624220;

  private View view2131624223;

  @UiThread
  public PersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type. A layout lacking any of these ids therefore stops
    // binding at that lookup.
    target.actPersonalTvName = Utils.findRequiredViewAsType(source, R.id.act_personal_tv_name, "field 'actPersonalTvName'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actPersonalTvCard = Utils.findRequiredViewAsType(source, R.id.act_personal_tv_card, "field 'actPersonalTvCard'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.actPersonalIvIcon = Utils.findRequiredViewAsType(source, R.id.act_personal_iv_icon, "field 'actPersonalIvIcon'", XCroundRectImageView.class);
    target.actPersonalTvIcon = Utils.findRequiredViewAsType(source, R.id.act_personal_tv_icon, "field 'actPersonalTvIcon'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    // The find-then-cast pair gives a single View reference that is both stored on the target and
    // kept here for listener removal. The description names the method too, because the click
    // binding depends on this view.
    view = Utils.findRequiredView(source, R.id.act_personal_rl_logout, "field 'actPersonalRlLogout' and method 'onViewClicked'");
    target.actPersonalRlLogout = Utils.castView(view, R.id.act_personal_rl_logout, "field 'actPersonalRlLogout'", Button.class);
    view2131624225 = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one quick double tap does not run onViewClicked twice. All three rows share that handler,
    // which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_personal_rl_icon, "field 'actPersonalRlIcon' and method 'onViewClicked'");
    target.actPersonalRlIcon = Utils.castView(view, R.id.act_personal_rl_icon, "field 'actPersonalRlIcon'", RelativeLayout.class);
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_personal_rl_alert_card, "field 'actPersonalRlAlertCard' and method 'onViewClicked'");
    target.actPersonalRlAlertCard = Utils.castView(view, R.id.act_personal_rl_alert_card, "field 'actPersonalRlAlertCard'", RelativeLayout.class);
    view2131624223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call fails here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.actPersonalTvName = null;
    target.itemHomeLl = null;
    target.homeIvSs = null;
    target.flBack = null;
    target.homeFlIvXz = null;
    target.actPersonalTvCard = null;
    target.back = null;
    target.actPersonalIvIcon = null;
    target.actPersonalTvIcon = null;
    target.homeFlIvSs = null;
    target.actPersonalRlLogout = null;
    target.homeIvXz = null;
    target.homeTvSousuo = null;
    target.homeLlTitle = null;
    target.homeTvFl = null;
    target.actPersonalRlIcon = null;
    target.itemHomeTvGame = null;
    target.actPersonalRlAlertCard = null;
    target.homeDownSize = null;

    // Removing the listeners breaks the link from the views back to the target, because each
    // anonymous listener captures it.
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
