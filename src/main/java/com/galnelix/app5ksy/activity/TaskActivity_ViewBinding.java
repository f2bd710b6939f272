/*
 * Connects TaskActivity's annotated view fields and its click handler to an inflated layout. The
 * constructor looks up each bound view in source by id, stores it in the target, and wires three
 * of them to target.onViewClicked. unbind undoes this by clearing the target's fields and those
 * three listeners, and can run only once per binding.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnelix.app5ksy.R;

public class TaskActivity_ViewBinding<T extends TaskActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which marks this binding as already cleared.
   */
  protected T target;

  /**
   * Holds the manager view, the button view and the QQ view (one field each) so that unbind can
   * remove their click listeners.
   */
  private View view2131624168;

  private View view2131624170;

  private View view2131624169;

  @UiThread
  public TaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    // findRequiredView keeps the untyped view for the listener, and castView stores the typed one
    // in the target field.
    view = Utils.findRequiredView(source, R.id.act_app_task_detail_qq, "field 'actAppTaskDetailQq' and method 'onViewClicked'");
    target.actAppTaskDetailQq = Utils.castView(view, R.id.act_app_task_detail_qq, "field 'actAppTaskDetailQq'", TextView.class);
    view2131624170 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actAppTaskDetailCvp = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'", ViewPager.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.actAppTaskDetailInfo = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'", FrameLayout.class);
    target.actTaskDetailIvDownload = Utils.findRequiredViewAsType(source, R.id.act_task_detail_iv_download, "field 'actTaskDetailIvDownload'", FrameLayout.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_app_task_detail_btn, "field 'actAppTaskDetailBtn' and method 'onViewClicked'");
    target.actAppTaskDetailBtn = Utils.castView(view, R.id.act_app_task_detail_btn, "field 'actAppTaskDetailBtn'", Button.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.actAppTaskDetailPts = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'", SlidingTabLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_app_task_detail_manager, "field 'actAppTaskDetailManager' and method 'onViewClicked'");
    target.actAppTaskDetailManager = Utils.castView(view, R.id.act_app_task_detail_manager, "field 'actAppTaskDetailManager'", TextView.class);
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call set target to null. Since the method is marked
    // @CallSuper, any override must call it.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeFlIvXz = null;
    target.itemHomeTvGame = null;
    target.homeTvSousuo = null;
    target.actAppTaskDetailQq = null;
    target.actAppTaskDetailCvp = null;
    target.homeLlTitle = null;
    target.homeIvSs = null;
    target.homeTvFl = null;
    target.actAppTaskDetailInfo = null;
    target.actTaskDetailIvDownload = null;
    target.itemHomeLl = null;
    target.homeFlIvSs = null;
    target.back = null;
    target.actAppTaskDetailBtn = null;
    target.homeIvXz = null;
    target.actAppTaskDetailPts = null;
    target.homeDownSize = null;
    target.actAppTaskDetailManager = null;
    target.flBack = null;

    // Removing the listeners means the views no longer reach the target through the anonymous
    // click classes.
    view2131624170.setOnClickListener(null);
    view2131624170 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;

    this.target = null;
  }
}
