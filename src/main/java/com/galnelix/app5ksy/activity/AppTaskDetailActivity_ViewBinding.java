/*
 * Assigns the activity's thirteen bound view fields by id from the inflated layout and clears them
 * again. ButterKnife creates it when the activity calls bind in initSuccessView. unbind works
 * once, and a second call throws IllegalStateException.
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

public class AppTaskDetailActivity_ViewBinding<T extends AppTaskDetailActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public AppTaskDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actAppTaskDetailInfo = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.actAppTaskDetailPts = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'", SlidingTabLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.actAppTaskDetailCvp = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'", ViewPager.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.actAppTaskDetailDownload = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_download, "field 'actAppTaskDetailDownload'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBack = null;
    target.homeFlIvXz = null;
    target.actAppTaskDetailInfo = null;
    target.back = null;
    target.homeFlIvSs = null;
    target.homeLlTitle = null;
    target.homeTvSousuo = null;
    target.actAppTaskDetailPts = null;
    target.homeTvFl = null;
    target.actAppTaskDetailCvp = null;
    target.homeIvSs = null;
    target.homeIvXz = null;
    target.actAppTaskDetailDownload = null;

    // Cleared last so that the earlier null check rejects any later unbind call.
    this.target = null;
  }
}
