/*
 * Fills the eleven view fields of a SantchStrategyActivity from the layout under source, finding
 * and casting each one in a single step. It fails with the field description if an id is missing
 * or the view is the wrong type. No listeners are attached here, because the activity sets its own
 * click handlers. unbind nulls every field and the target, and a second unbind throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class SantchStrategyActivity_ViewBinding<T extends SantchStrategyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SantchStrategyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    // The WebView is bound like any other view; the activity removes and destroys it itself in
    // onDestroy.
    target.actSantchStrategyWb = Utils.findRequiredViewAsType(source, R.id.act_santch_strategy_wb, "field 'actSantchStrategyWb'", WebView.class);
    target.actSantchStrategyDownLoad = Utils.findRequiredViewAsType(source, R.id.act_santch_strategy_down_load, "field 'actSantchStrategyDownLoad'", FrameLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBack = null;
    target.homeIvXz = null;
    target.homeTvSousuo = null;
    target.homeFlIvSs = null;
    target.homeIvSs = null;
    // Only the field is cleared here; the WebView itself is not destroyed.
    target.actSantchStrategyWb = null;
    target.actSantchStrategyDownLoad = null;
    target.homeTvFl = null;
    target.back = null;
    target.homeFlIvXz = null;
    target.homeLlTitle = null;

    this.target = null;
  }
}
