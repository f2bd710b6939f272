/*
 * Binds the views of WealTaskActivity's layout, including its tab strip and view pager, to the
 * activity's fields, and releases them again. The constructor finds each view by id under the
 * given root and stores it on the target. unbind nulls those same fields and drops the target. It
 * may be called only once, after construction.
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

public class WealTaskActivity_ViewBinding<T extends WealTaskActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public WealTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException that names the quoted field if the id is absent
    // from source or the view is not of the given class. A layout without these views therefore
    // fails here, not later in initActionBar or getViewPage.
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actWealTaskFlVp = Utils.findRequiredViewAsType(source, R.id.act_weal_task_fl_vp, "field 'actWealTaskFlVp'", FrameLayout.class);
    target.actWealTaskFlTs = Utils.findRequiredViewAsType(source, R.id.act_weal_task_fl_ts, "field 'actWealTaskFlTs'", FrameLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.actWealTaskTabs = Utils.findRequiredViewAsType(source, R.id.act_weal_task_tabs, "field 'actWealTaskTabs'", SlidingTabLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.actWealTaskVP = Utils.findRequiredViewAsType(source, R.id.act_weal_task_vP, "field 'actWealTaskVP'", ViewPager.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, including the pager and tab strip that
    // the activity's listeners fall back on finding through the decor view. A new binding needs a
    // matching line.
    target.homeFlIvXz = null;
    target.actWealTaskFlVp = null;
    target.actWealTaskFlTs = null;
    target.homeFlIvSs = null;
    target.actWealTaskTabs = null;
    target.flBack = null;
    target.homeIvSs = null;
    target.homeTvFl = null;
    target.back = null;
    target.homeIvXz = null;
    target.actWealTaskVP = null;
    target.homeTvSousuo = null;
    target.homeLlTitle = null;

    this.target = null;
  }
}
