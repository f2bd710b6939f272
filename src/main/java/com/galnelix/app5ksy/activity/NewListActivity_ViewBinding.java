/*
 * Connects fourteen views found under a source view to the matching fields of a NewListActivity,
 * and routes clicks on the empty-list text to the activity's `onClick`. The constructor fills
 * every field and attaches that listener. `unbind` nulls the same fourteen fields, detaches the
 * listener, and marks the binding as cleared. It may run only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class NewListActivity_ViewBinding<T extends NewListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that `unbind` can remove the click listener from this view.
   */
  private View fragmentZxtvView;

  @UiThread
  public NewListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.fragmentZxLv = Utils.findRequiredViewAsType(source, R.id.fragment_gl_lv, "field 'fragmentZxLv'", ListView.class);
    // The view is looked up once and then cast, so the same instance becomes both the bound field
    // and the click source; the description names both uses so a missing id reports each.
    View view = Utils.findRequiredView(source, R.id.fragment_gl_tv, "field 'fragmentZxtv' and method 'onClick'");
    target.fragmentZxtv = Utils.castView(view, R.id.fragment_gl_tv, "field 'fragmentZxtv'", TextView.class);
    fragmentZxtvView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so one rapid double tap triggers `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` finds a null target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHomeLl = null;
    target.fragmentZxLv = null;
    target.fragmentZxtv = null;
    target.itemHomeTvGame = null;
    target.homeDownSize = null;
    target.homeTvFl = null;
    target.back = null;
    target.flBack = null;
    target.homeTvSousuo = null;
    target.homeFlIvSs = null;
    target.homeFlIvXz = null;
    target.homeIvXz = null;
    target.homeIvSs = null;
    target.homeLlTitle = null;

    // The listener captures the target activity, so detaching it stops the view from keeping the
    // activity reachable after unbinding.
    fragmentZxtvView.setOnClickListener(null);
    fragmentZxtvView = null;

    // Cleared last, after every field and the listener, marking this binding as spent for the
    // check above.
    this.target = null;
  }
}
