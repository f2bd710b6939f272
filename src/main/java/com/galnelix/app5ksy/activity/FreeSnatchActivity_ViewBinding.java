/*
 * Binds thirteen views of a FreeSnatchActivity layout to that activity's fields, and later clears
 * them. The constructor finds each view by id under the given source view with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type. unbind
 * nulls those same fields and drops the target, so each binding can be unbound only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnelix.app5ksy.R;

public class FreeSnatchActivity_ViewBinding<T extends FreeSnatchActivity> implements Unbinder {
  /**
   * The activity being bound. It goes to null after unbind, which is how a repeat call is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread, with source as the root of the inflated layout. If a lookup throws, the
   * fields assigned before it stay set.
   */
  @UiThread
  public FreeSnatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.actFreeSnatchVp = Utils.findRequiredViewAsType(source, R.id.act_free_snatch_vp, "field 'actFreeSnatchVp'", ViewPager.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actFreeSnatchFlShop = Utils.findRequiredViewAsType(source, R.id.act_free_snatch_fl_shop, "field 'actFreeSnatchFlShop'", FrameLayout.class);
    target.actFreeSnatchFlPic = Utils.findRequiredViewAsType(source, R.id.act_free_snatch_fl_pic, "field 'actFreeSnatchFlPic'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.actFreeSnatchTabs = Utils.findRequiredViewAsType(source, R.id.act_free_snatch_tabs, "field 'actFreeSnatchTabs'", SlidingTabLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides this must call it, or these fields keep
   * pointing at the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTvFl = null;
    target.homeIvSs = null;
    target.homeFlIvXz = null;
    target.back = null;
    target.actFreeSnatchVp = null;
    target.flBack = null;
    target.actFreeSnatchFlShop = null;
    target.actFreeSnatchFlPic = null;
    target.homeLlTitle = null;
    target.actFreeSnatchTabs = null;
    target.homeFlIvSs = null;
    target.homeIvXz = null;
    target.homeTvSousuo = null;

    // Clearing the target last marks the binding as released.
    this.target = null;
  }
}
