/*
 * ButterKnife binder for WebSaleChangeActivity. The constructor finds each bound view in the
 * inflated source by id, checks its type and stores it in the activity's fields, including the
 * WebView actWebChangeWv. No click handlers are bound here, so unbind only sets each field back to
 * null and forgets the target. Calling unbind twice throws IllegalStateException.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class WebSaleChangeActivity_ViewBinding<T extends WebSaleChangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebSaleChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the source
    // or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    // The only WebView bound here; a layout without act_web_change_wv fails the whole bind at this
    // line.
    target.actWebChangeWv = Utils.findRequiredViewAsType(source, R.id.act_web_change_wv, "field 'actWebChangeWv'", WebView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null after one unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.homeIvXz = null;
    target.flBack = null;
    target.homeTvSousuo = null;
    target.itemHomeLl = null;
    target.homeLlTitle = null;
    target.itemHomeTvGame = null;
    target.homeIvSs = null;
    target.actWebChangeWv = null;
    target.homeFlIvXz = null;
    target.homeTvFl = null;
    target.homeFlIvSs = null;

    // Clearing the reference means this binder no longer holds the activity after unbind.
    this.target = null;
  }
}
