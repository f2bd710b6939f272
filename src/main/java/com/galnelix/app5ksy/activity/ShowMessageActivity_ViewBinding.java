/*
 * Binds twenty views in the ShowMessageActivity layout to the activity's fields, and sends clicks
 * on the refuse, agree and action button views to onViewClicked. The constructor finds and casts
 * each view in the source view. The three clickable views are also stored privately so that unbind
 * can remove their listeners. unbind may run only once per instance: it nulls all twenty target
 * fields, detaches the three listeners and drops the target. Listeners that the activity sets
 * itself in initActionBar on flBack, homeFlIvXz and homeIvSs are not touched by this binding.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class ShowMessageActivity_ViewBinding<T extends ShowMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so their listeners can still be removed after unbind has
   * nulled those fields.
   */
  private View refuseView;

  private View agreeView;

  private View btnView;

  @UiThread
  public ShowMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given widget class, and the
    // description string names the field in that error.
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.actShowMessageTvTitle = Utils.findRequiredViewAsType(source, R.id.act_show_message_tv_title, "field 'actShowMessageTvTitle'", TextView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_message_list_tv_refuse, "field 'itemMessageListTvRefuse' and method 'onViewClicked'");
    target.itemMessageListTvRefuse = Utils.castView(view, R.id.item_message_list_tv_refuse, "field 'itemMessageListTvRefuse'", TextView.class);
    refuseView = view;
    // All three clickable views share target.onViewClicked, which switches on the clicked view's
    // id. The debouncing base class filters rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.actShowMessageTvDes = Utils.findRequiredViewAsType(source, R.id.act_show_message_tv_des, "field 'actShowMessageTvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_message_list_tv_agree, "field 'itemMessageListTvAgree' and method 'onViewClicked'");
    target.itemMessageListTvAgree = Utils.castView(view, R.id.item_message_list_tv_agree, "field 'itemMessageListTvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_show_message_tv_btn, "field 'actShowMessageTvBtn' and method 'onViewClicked'");
    target.actShowMessageTvBtn = Utils.castView(view, R.id.act_show_message_tv_btn, "field 'actShowMessageTvBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.actShowMessageTvTime = Utils.findRequiredViewAsType(source, R.id.act_show_message_tv_time, "field 'actShowMessageTvTime'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.itemMessageListLlDickering = Utils.findRequiredViewAsType(source, R.id.item_message_list_ll_dickering, "field 'itemMessageListLlDickering'", LinearLayout.class);
    target.actShowMessageFl = Utils.findRequiredViewAsType(source, R.id.act_show_message_fl, "field 'actShowMessageFl'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind here, since the private view fields would already be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTvFl = null;
    target.itemHomeTvGame = null;
    target.actShowMessageTvTitle = null;
    target.flBack = null;
    target.homeLlTitle = null;
    target.homeDownSize = null;
    target.homeIvXz = null;
    target.back = null;
    target.itemMessageListTvRefuse = null;
    target.actShowMessageTvDes = null;
    target.itemMessageListTvAgree = null;
    target.actShowMessageTvBtn = null;
    target.homeFlIvSs = null;
    target.homeTvSousuo = null;
    target.actShowMessageTvTime = null;
    target.homeIvSs = null;
    target.itemHomeLl = null;
    target.itemMessageListLlDickering = null;
    target.actShowMessageFl = null;
    target.homeFlIvXz = null;

    // Clearing each listener means the views no longer hold the anonymous classes that capture
    // target, so the activity is not reachable through them after unbind.
    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    btnView.setOnClickListener(null);
    btnView = null;

    this.target = null;
  }
}
