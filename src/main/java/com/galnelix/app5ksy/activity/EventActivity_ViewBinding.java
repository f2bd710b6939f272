/*
 * Binds the event screen's views to the activity's fields and attaches click handling to two of
 * them. Most views are looked up by id and cast straight into their fields. `home_fl_iv_xz` and
 * `fl_back` are also given a `DebouncingOnClickListener` that forwards each click to
 * `target.onViewClicked`. Those two views are kept in fields of this binding, so `unbind()` can
 * detach their listeners after clearing the activity's fields. `unbind()` must be called only
 * once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class EventActivity_ViewBinding<T extends EventActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that `unbind()` can remove the click listener from this view. The activity's own field
   * for it is nulled separately.
   */
  private View homeFlIvXzView;

  private View flBackView;

  @UiThread
  public EventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch reference, reused for each view that needs both a field and a listener.
    View view;
    target.actEventWv = Utils.findRequiredViewAsType(source, R.id.act_event_wv, "field 'actEventWv'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    // The view is fetched untyped first because it is needed as a plain `View` for the listener,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz' and method 'onViewClicked'");
    target.homeFlIvXz = Utils.castView(view, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    homeFlIvXzView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
    // being dispatched. This limits rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so that `onViewClicked` can tell the two buttons
        // apart by id.
        target.onViewClicked(clickedView);
      }
    });
    target.progressPb = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'progressPb'", ProgressBar.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    // `fl_back` gets the same treatment: it is bound, remembered, and routed to `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.activityEvent = Utils.findRequiredViewAsType(source, R.id.activity_event, "field 'activityEvent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actEventWv = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeFlIvSs = null;
    target.homeFlIvXz = null;
    target.progressPb = null;
    target.homeLlTitle = null;
    target.homeDownSize = null;
    target.flBack = null;
    target.homeTvFl = null;
    target.homeIvXz = null;
    target.itemHomeLl = null;
    target.homeIvSs = null;
    target.itemHomeTvGame = null;
    target.activityEvent = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // anonymous classes that capture `target`.
    homeFlIvXzView.setOnClickListener(null);
    homeFlIvXzView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;

    // Cleared last, so a repeat call fails at the guard above.
    this.target = null;
  }
}
