/*
 * Assigns ManageFragment's empty-state text view and list view from the inflated layout by id, and
 * sets them back to null on unbind.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class ManageFragment_ViewBinding<T extends ManageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of the wrong type raises an exception that
    // names the field.
    target.manageIv = Utils.findRequiredViewAsType(source, R.id.manage_iv, "field 'manageIv'", TextView.class);
    target.manageLv = Utils.findRequiredViewAsType(source, R.id.manage_lv, "field 'manageLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; after target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.manageIv = null;
    target.manageLv = null;

    this.target = null;
  }
}
