/*
 * Binds H5ServiceFragment's listView from the inflated layout, failing if that view is absent or
 * of another type, and clears the field on unbind.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class H5ServiceFragment_ViewBinding<T extends H5ServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public H5ServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_td_rv, "field 'listView'", ListViewPlus.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below once the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
