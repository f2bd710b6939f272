/*
 * Binds fourteen views of an ExpenseCalendarActivity layout to fields on that activity, and later
 * clears them. The constructor finds each view by id under the given source view with
 * ButterKnife's Utils.findRequiredViewAsType, which throws when a view is missing or has another
 * type. unbind sets those same fields back to null and then drops the target reference, so one
 * binding can be unbound only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.galnelix.app5ksy.R;

public class ExpenseCalendarActivity_ViewBinding<T extends ExpenseCalendarActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread, and source is the root of the inflated layout. Fields are assigned one
   * by one, so if a lookup throws partway through, the fields before it are already set.
   */
  @UiThread
  public ExpenseCalendarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actExpenseCalendarTabs = Utils.findRequiredViewAsType(source, R.id.act_expense_calendar_tabs, "field 'actExpenseCalendarTabs'", SegmentTabLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.actExpenseCalendarVp = Utils.findRequiredViewAsType(source, R.id.act_expense_calendar_vp, "field 'actExpenseCalendarVp'", ViewPager.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
  }

  /**
   * Because of CallSuper, any subclass that overrides this must call it, or these fields stay
   * pointing at the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeFlIvSs = null;
    target.homeTvSousuo = null;
    target.back = null;
    target.flBack = null;
    target.actExpenseCalendarTabs = null;
    target.homeIvXz = null;
    target.homeTvFl = null;
    target.itemHomeLl = null;
    target.actExpenseCalendarVp = null;
    target.homeDownSize = null;
    target.homeLlTitle = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.itemHomeTvGame = null;

    // The target is cleared last, after every field is nulled, and this marks the binding as
    // released.
    this.target = null;
  }
}
