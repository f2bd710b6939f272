/*
 * Connects ActivityFragemet's two annotated view fields to views in an inflated layout and later
 * releases them. The constructor finds each view by id, checks its type and assigns it to the
 * target. unbind clears both fields and the target, and a second unbind call throws
 * IllegalStateException.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class ActivityFragemet_ViewBinding<T extends ActivityFragemet> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityFragemet_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.fragmentGameExpenseTv = Utils.findRequiredViewAsType(source, R.id.fragment_activity_expense_tv, "field 'fragmentGameExpenseTv'", TextView.class);
    target.fragmentGameExpenseLvp = Utils.findRequiredViewAsType(source, R.id.fragment_activity_expense_lvp, "field 'fragmentGameExpenseLvp'", ListViewPlus.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentGameExpenseTv = null;
    target.fragmentGameExpenseLvp = null;

    // Clearing target is what makes a repeated unbind fail at the guard above.
    this.target = null;
  }
}
