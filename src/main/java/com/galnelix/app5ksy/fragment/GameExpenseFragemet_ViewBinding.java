/*
 * Binds GameExpenseFragemet's list and empty-text view by id through ButterKnife, failing if
 * either view is missing or has the wrong type. unbind nulls both fields and the stored target.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class GameExpenseFragemet_ViewBinding<T extends GameExpenseFragemet> implements Unbinder {
  protected T target;

  @UiThread
  public GameExpenseFragemet_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentGameExpenseLvp = Utils.findRequiredViewAsType(source, R.id.fragment_game_expense_lvp, "field 'fragmentGameExpenseLvp'", ExpandableListView.class);
    target.fragmentGameExpenseTv = Utils.findRequiredViewAsType(source, R.id.fragment_game_expense_tv, "field 'fragmentGameExpenseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentGameExpenseLvp = null;
    target.fragmentGameExpenseTv = null;

    this.target = null;
  }
}
