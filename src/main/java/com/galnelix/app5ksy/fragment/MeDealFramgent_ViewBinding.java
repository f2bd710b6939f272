/*
 * Binds MeDealFramgent's tab strip and ViewPager to the views with matching ids under the given
 * root view, and clears both fields again on unbind.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.galnelix.app5ksy.R;

public class MeDealFramgent_ViewBinding<T extends MeDealFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public MeDealFramgent_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view is missing or has the wrong type.
    target.fragmentMeDealTabs = Utils.findRequiredViewAsType(source, R.id.fragment_me_deal_tabs, "field 'fragmentMeDealTabs'", PagerSlidingTabStrip.class);
    target.fragmentMeDealVp = Utils.findRequiredViewAsType(source, R.id.fragment_me_deal_vp, "field 'fragmentMeDealVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; a later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMeDealTabs = null;
    target.fragmentMeDealVp = null;

    this.target = null;
  }
}
