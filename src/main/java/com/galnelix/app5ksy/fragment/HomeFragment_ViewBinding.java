/*
 * Fills seven HomeFragment view fields from the inflated layout and routes clicks on the two
 * FrameLayouts to HomeFragment.onClick; unbind reverses both. The clickable views are kept in
 * their own fields because the target's fields are nulled first and the listeners still have to be
 * removed afterwards.
 */
package com.galnelix.app5ksy.fragment;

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

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View fragmentHomeFlIvXzView;

  private View fragmentFlBackView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.fragmentHomeDownSize = Utils.findRequiredViewAsType(source, R.id.fragment_home_down_size, "field 'fragmentHomeDownSize'", TextView.class);
    target.fragmentHomeIvXz = Utils.findRequiredViewAsType(source, R.id.fragment_home_iv_xz, "field 'fragmentHomeIvXz'", ImageView.class);
    target.homeTabs = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'homeTabs'", SegmentTabLayout.class);
    View view;
    // Looked up as a plain View and cast separately, because the raw view is also needed to attach
    // the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_home_fl_iv_xz, "field 'fragmentHomeFlIvXz' and method 'onClick'");
    target.fragmentHomeFlIvXz = Utils.castView(view, R.id.fragment_home_fl_iv_xz, "field 'fragmentHomeFlIvXz'", FrameLayout.class);
    fragmentHomeFlIvXzView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread runs a
    // queued re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentBack = Utils.findRequiredViewAsType(source, R.id.fragment_back, "field 'fragmentBack'", ImageView.class);
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'homeViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_fl_back, "field 'fragmentFlBack' and method 'onClick'");
    target.fragmentFlBack = Utils.castView(view, R.id.fragment_fl_back, "field 'fragmentFlBack'", FrameLayout.class);
    fragmentFlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHomeDownSize = null;
    target.fragmentHomeIvXz = null;
    target.homeTabs = null;
    target.fragmentHomeFlIvXz = null;
    target.fragmentBack = null;
    target.homeViewPager = null;
    target.fragmentFlBack = null;

    // Removing the listeners drops the views' references to the fragment.
    fragmentHomeFlIvXzView.setOnClickListener(null);
    fragmentHomeFlIvXzView = null;
    fragmentFlBackView.setOnClickListener(null);
    fragmentFlBackView = null;
  }
}
