/*
 * Looks up the eleven views that OpeanClothingFragment marks with BindView in the inflated layout
 * and assigns them to its fields, then sets all of them back to null on unbind. Each lookup goes
 * through the same required-view check.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnelix.app5ksy.R;

public class OpeanClothingFragment_ViewBinding<T extends OpeanClothingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OpeanClothingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required, so the layout must contain all eleven ids. A missing id or a view of
    // another type raises an exception whose message names the field.
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.kaifuLl = Utils.findRequiredViewAsType(source, R.id.kaifu_ll, "field 'kaifuLl'", LinearLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    // homeIvMe is looked up under the id back, not under an id matching its field name.
    target.homeIvMe = Utils.findRequiredViewAsType(source, R.id.back, "field 'homeIvMe'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; once target is cleared, later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeIvSs = null;
    target.tabs = null;
    target.kaifuLl = null;
    target.homeLlTitle = null;
    target.homeIvMe = null;
    target.flBack = null;
    target.homeFlIvSs = null;
    target.homeFlIvXz = null;
    // After unbind, viewPager and tabs are null; the fragment's tab and page listeners handle that
    // case by searching the decor view again.
    target.viewPager = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;

    this.target = null;
  }
}
