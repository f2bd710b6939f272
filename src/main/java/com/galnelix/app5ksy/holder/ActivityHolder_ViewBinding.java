/*
 * Fills the four text fields of an ActivityHolder from a row layout by id, and unbind clears them.
 * The constructor runs on the UI thread after the row view exists. A missing id, or a view that is
 * not a TextView, makes it throw with the field named in the error.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class ActivityHolder_ViewBinding<T extends ActivityHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemGameExpenseCalendarTvType = Utils.findRequiredViewAsType(source, R.id.item_game_expense_calendar_tv_type, "field 'itemGameExpenseCalendarTvType'", TextView.class);
    target.itemGameExpenseCalendarTvStatus = Utils.findRequiredViewAsType(source, R.id.item_game_expense_calendar_tv_status, "field 'itemGameExpenseCalendarTvStatus'", TextView.class);
    target.itemGameExpenseCalendarTvTime = Utils.findRequiredViewAsType(source, R.id.item_game_expense_calendar_tv_time, "field 'itemGameExpenseCalendarTvTime'", TextView.class);
    target.itemGameExpenseCalendarTvMoney = Utils.findRequiredViewAsType(source, R.id.item_game_expense_calendar_tv_money, "field 'itemGameExpenseCalendarTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first call sets target to null at the end, so a repeat
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemGameExpenseCalendarTvType = null;
    target.itemGameExpenseCalendarTvStatus = null;
    target.itemGameExpenseCalendarTvTime = null;
    target.itemGameExpenseCalendarTvMoney = null;

    this.target = null;
  }
}
