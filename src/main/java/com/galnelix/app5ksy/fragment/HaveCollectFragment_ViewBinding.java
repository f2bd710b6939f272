/*
 * Connects HaveCollectFragment's four annotated fields to their views in an inflated layout. The
 * constructor looks up each ID in source and assigns the view to the target, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind clears those
 * fields and the target, so the fragment's null checks see the views as gone.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class HaveCollectFragment_ViewBinding<T extends HaveCollectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HaveCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fHaveCollectTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_have_collect_tv_empty, "field 'fHaveCollectTvEmpty'", TextView.class);
    target.fHaveCollectLvp = Utils.findRequiredViewAsType(source, R.id.f_have_collect_lvp, "field 'fHaveCollectLvp'", ListViewPlus.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AVLoadingIndicatorView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fHaveCollectTvEmpty = null;
    target.fHaveCollectLvp = null;
    target.indicator = null;
    target.loading = null;

    this.target = null;
  }
}
