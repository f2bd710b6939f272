/*
 * Connects ManageActivity's annotated fields to the views in an inflated layout and routes clicks
 * on its two clickable frames to onViewClicked. The constructor looks up each id in the given
 * source view, casts it to the field's type and assigns it to the target. It also attaches a
 * debouncing click listener to the back frame and the edit frame. unbind reverses this by nulling
 * every field, detaching both listeners and dropping the target, and it may run only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ProgressButton;

public class ManageActivity_ViewBinding<T extends ManageActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View view2131624197;

  private View view2131624195;

  @UiThread
  public ManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup is strict: a missing id or a view of the wrong type fails here, and the message
    // string names the field.
    target.manageFl = Utils.findRequiredViewAsType(source, R.id.manage_fl, "field 'manageFl'", FrameLayout.class);
    target.actManageViewPager = Utils.findRequiredViewAsType(source, R.id.act_manage_viewPager, "field 'actManageViewPager'", ViewPager.class);
    target.actManageBack = Utils.findRequiredViewAsType(source, R.id.act_manage_back, "field 'actManageBack'", ImageView.class);
    target.actManageDownSize = Utils.findRequiredViewAsType(source, R.id.act_manage_down_size, "field 'actManageDownSize'", TextView.class);
    target.actManageTabs = Utils.findRequiredViewAsType(source, R.id.act_manage_tabs, "field 'actManageTabs'", SegmentTabLayout.class);
    target.actManageIvXz = Utils.findRequiredViewAsType(source, R.id.act_manage_iv_xz, "field 'actManageIvXz'", TextView.class);
    // The view is fetched once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.act_manage_fl_back, "field 'actManageFlBack' and method 'onViewClicked'");
    target.actManageFlBack = Utils.castView(view, R.id.act_manage_fl_back, "field 'actManageFlBack'", FrameLayout.class);
    view2131624197 = view;
    // Uses ButterKnife's debouncing listener, which filters rapid repeat clicks before forwarding
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.managePb = Utils.findRequiredViewAsType(source, R.id.manage_pb, "field 'managePb'", ProgressButton.class);
    view = Utils.findRequiredView(source, R.id.act_manage_fl_iv_xz, "field 'actManageFlIvXz' and method 'onViewClicked'");
    target.actManageFlIvXz = Utils.castView(view, R.id.act_manage_fl_iv_xz, "field 'actManageFlIvXz'", FrameLayout.class);
    view2131624195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.manageFl = null;
    target.actManageViewPager = null;
    target.actManageBack = null;
    target.actManageDownSize = null;
    target.actManageTabs = null;
    target.actManageIvXz = null;
    target.actManageFlBack = null;
    target.managePb = null;
    target.actManageFlIvXz = null;

    // Detaching the listeners releases their anonymous classes, which hold a reference to the
    // target activity.
    view2131624197.setOnClickListener(null);
    view2131624197 = null;
    view2131624195.setOnClickListener(null);
    view2131624195 = null;

    this.target = null;
  }
}
