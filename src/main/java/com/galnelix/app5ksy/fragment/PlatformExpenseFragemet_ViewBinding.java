/*
 * Binds the expense fragment's list view and its empty-state text from the inflated layout, and
 * clears both again in unbind.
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

public class PlatformExpenseFragemet_ViewBinding<T extends PlatformExpenseFragemet> implements Unbinder {
  protected T target;

  @UiThread
  public PlatformExpenseFragemet_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentGameExpenseLvp = Utils.findRequiredViewAsType(source, R.id.fragment_game_expense_lvp, "field 'fragmentGameExpenseLvp'", ListViewPlus.class);
    target.fragmentGameExpenseTv = Utils.findRequiredViewAsType(source, R.id.fragment_game_expense_tv, "field 'fragmentGameExpenseTv'", TextView.class);
  }

  /**
   * unbind may be called once. A second call throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentGameExpenseLvp = null;
    target.fragmentGameExpenseTv = null;

    this.target = null;
  }
}
