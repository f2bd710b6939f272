/*
 * Connects PayIndentFramgent to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching field of the target, and gives the submit button and the two image
 * frames click listeners that all forward to onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and may be called only once.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ClearEditText;

public class PayIndentFramgent_ViewBinding<T extends PayIndentFramgent> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks a binding already released.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewTvSubmit;

  private View viewFl;

  private View viewFlChit;

  @UiThread
  public PayIndentFramgent_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the layout lacks the id or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.fragmentPayIndentTvRecord = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_record, "field 'fragmentPayIndentTvRecord'", TextView.class);
    target.fragmentPayIndentTvNewMoney = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_new_money, "field 'fragmentPayIndentTvNewMoney'", TextView.class);
    target.fragmentPayIndentTvRawMoney = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_raw_money, "field 'fragmentPayIndentTvRawMoney'", TextView.class);
    target.fragmentPayIndentCetAccount = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_cet_account, "field 'fragmentPayIndentCetAccount'", AutoCompleteTextView.class);
    target.fragmentPayIndentCetMoney = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_cet_money, "field 'fragmentPayIndentCetMoney'", ClearEditText.class);
    // The submit view is both a field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.fragment_pay_indent_tv_submit, "field 'fragmentPayIndentTvSubmit' and method 'onViewClicked'");
    target.fragmentPayIndentTvSubmit = Utils.castView(view, R.id.fragment_pay_indent_tv_submit, "field 'fragmentPayIndentTvSubmit'", TextView.class);
    viewTvSubmit = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentPayIndentTvChit = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_chit, "field 'fragmentPayIndentTvChit'", TextView.class);
    target.fragmentPayIndentTv = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv, "field 'fragmentPayIndentTv'", TextView.class);
    target.fragmentPayIndentTvDes = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_des, "field 'fragmentPayIndentTvDes'", TextView.class);
    target.fragmentPayIndentTvNum = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_num, "field 'fragmentPayIndentTvNum'", TextView.class);
    target.fragmentPayIndentTvLose = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_lose, "field 'fragmentPayIndentTvLose'", TextView.class);
    target.fragmentPayIndentTvOriginalLose = Utils.findRequiredViewAsType(source, R.id.fragment_pay_indent_tv_original_lose, "field 'fragmentPayIndentTvOriginalLose'", TextView.class);
    // The two frames have no fields; they only route clicks, and onViewClicked tells the three
    // sources apart by view id.
    view = Utils.findRequiredView(source, R.id.fragment_pay_indent_fl, "method 'onViewClicked'");
    viewFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_pay_indent_fl_chit, "method 'onViewClicked'");
    viewFlChit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentPayIndentTvRecord = null;
    target.fragmentPayIndentTvNewMoney = null;
    target.fragmentPayIndentTvRawMoney = null;
    target.fragmentPayIndentCetAccount = null;
    target.fragmentPayIndentCetMoney = null;
    target.fragmentPayIndentTvSubmit = null;
    target.fragmentPayIndentTvChit = null;
    target.fragmentPayIndentTv = null;
    target.fragmentPayIndentTvDes = null;
    target.fragmentPayIndentTvNum = null;
    target.fragmentPayIndentTvLose = null;
    target.fragmentPayIndentTvOriginalLose = null;

    // Listeners are removed so the views no longer hold the fragment through their click
    // callbacks.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewFl.setOnClickListener(null);
    viewFl = null;
    viewFlChit.setOnClickListener(null);
    viewFlChit = null;

    // Clearing the target last is what makes any later unbind throw.
    this.target = null;
  }
}
