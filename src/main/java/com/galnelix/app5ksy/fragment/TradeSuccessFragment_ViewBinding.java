/*
 * Binds the tab strip and the view pager of a TradeSuccessFragment by id from its inflated layout,
 * and unbind sets both fields to null again. A second unbind throws because the target reference
 * is already cleared.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnelix.app5ksy.R;

public class TradeSuccessFragment_ViewBinding<T extends TradeSuccessFragment> implements Unbinder {
  protected T target;

  /**
   * Throws if either id is absent from source or the view is of another class.
   */
  @UiThread
  public TradeSuccessFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fTradeSuccessTabs = Utils.findRequiredViewAsType(source, R.id.f_trade_success_tabs, "field 'fTradeSuccessTabs'", SlidingTabLayout.class);
    target.fTradeSuccessVp = Utils.findRequiredViewAsType(source, R.id.f_trade_success_vp, "field 'fTradeSuccessVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fTradeSuccessTabs = null;
    target.fTradeSuccessVp = null;

    this.target = null;
  }
}
