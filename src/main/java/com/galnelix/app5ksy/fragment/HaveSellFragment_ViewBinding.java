/*
 * Copies four required views from an inflated layout into a HaveSellFragment's fields and sets
 * them back to null on unbind. Each lookup goes through ButterKnife's Utils, which throws with the
 * quoted field description if an id is missing or the view has another type.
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

public class HaveSellFragment_ViewBinding<T extends HaveSellFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HaveSellFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AVLoadingIndicatorView.class);
    target.fHaveSellLvp = Utils.findRequiredViewAsType(source, R.id.f_have_sell_lvp, "field 'fHaveSellLvp'", ListViewPlus.class);
    target.fHaveSellTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_have_sell_tv_empty, "field 'fHaveSellTvEmpty'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call hits the check above and
    // throws instead of clearing again.
    this.target = null;

    target.indicator = null;
    target.fHaveSellLvp = null;
    target.fHaveSellTvEmpty = null;
    target.loading = null;
  }
}
