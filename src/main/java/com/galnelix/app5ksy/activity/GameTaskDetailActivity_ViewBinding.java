/*
 * Wires GameTaskDetailActivity's view fields to views found in an inflated layout and later
 * releases them, in the form ButterKnife generates. The constructor looks up each view by resource
 * id under source and casts it to the field's type. unbind clears the same fields and then the
 * stored target, so each is meant to run once, constructor first.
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

public class GameTaskDetailActivity_ViewBinding<T extends GameTaskDetailActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; unbind checks for null here to spot a binding that
   * was already cleared.
   */
  protected T target;

  @UiThread
  public GameTaskDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has another type,
    // ButterKnife throws with the quoted field description in its message. A layout that drops one
    // of these ids therefore fails here, not later through a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.actTaskDetailPts = Utils.findRequiredViewAsType(source, R.id.act_task_detail_pts, "field 'actTaskDetailPts'", SlidingTabLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.actTaskDetailDownload = Utils.findRequiredViewAsType(source, R.id.act_task_detail_download, "field 'actTaskDetailDownload'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actTaskDetailInfo = Utils.findRequiredViewAsType(source, R.id.act_task_detail_info, "field 'actTaskDetailInfo'", FrameLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.actTaskDetailCvp = Utils.findRequiredViewAsType(source, R.id.act_task_detail_cvp, "field 'actTaskDetailCvp'", ViewPager.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.homeLlTitle = null;
    target.actTaskDetailPts = null;
    target.flBack = null;
    target.homeIvXz = null;
    target.homeTvSousuo = null;
    target.actTaskDetailDownload = null;
    target.homeIvSs = null;
    target.homeFlIvXz = null;
    target.actTaskDetailInfo = null;
    target.homeTvFl = null;
    target.actTaskDetailCvp = null;
    target.homeFlIvSs = null;

    // Cleared last, after every field, so the check above can detect a repeated call.
    this.target = null;
  }
}
