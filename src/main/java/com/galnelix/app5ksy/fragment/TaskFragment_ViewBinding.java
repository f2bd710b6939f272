/*
 * Wires a TaskFragment to its layout. The constructor looks up thirteen views by id inside the
 * given root view and stores each one into the matching field of the fragment. unbind later clears
 * those fields again. The two calls form a pair: construct once after the layout exists, then
 * unbind once when the views go away.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.MyGridView;
import com.galnelix.app5ksy.view.RushBuyCountDownTimerView;

public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks this binding as used
   * up.
   */
  protected T target;

  /**
   * Each lookup searches the source tree for the id and throws if the view is missing or is not of
   * the given class; the quoted text names the field in that error. Lookups run in order, so a
   * failure leaves the earlier fields already set.
   */
  @UiThread
  public TaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.itemFragmentTaskChildResult = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_child_result, "field 'itemFragmentTaskChildResult'", TextView.class);
    target.itemFragmentTaskChildIcon = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_child_icon, "field 'itemFragmentTaskChildIcon'", TextView.class);
    target.itemFragmentTaskLl = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_ll, "field 'itemFragmentTaskLl'", LinearLayout.class);
    target.moudleFragmentSv = Utils.findRequiredViewAsType(source, R.id.fragment_moudle_sv, "field 'moudleFragmentSv'", ScrollView.class);
    target.fragmentPurchaseAccountPb = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_pb, "field 'fragmentPurchaseAccountPb'", AVLoadingIndicatorView.class);
    target.itemFragmentTaskDes = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_des, "field 'itemFragmentTaskDes'", TextView.class);
    target.itemFragmentTaskChildDes = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_child_des, "field 'itemFragmentTaskChildDes'", EditText.class);
    target.fragmentPurchaseAccountGv = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_gv, "field 'fragmentPurchaseAccountGv'", MyGridView.class);
    target.itemFragmentTaskRbcdtv = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_rbcdtv, "field 'itemFragmentTaskRbcdtv'", RushBuyCountDownTimerView.class);
    target.itemFragmentTaskName = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_name, "field 'itemFragmentTaskName'", TextView.class);
    target.itemFragmentTaskDesLl = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_des_ll, "field 'itemFragmentTaskDesLl'", LinearLayout.class);
    target.itemFragmentTaskBtn = Utils.findRequiredViewAsType(source, R.id.item_fragment_task_btn, "field 'itemFragmentTaskBtn'", TextView.class);
    // This is the only lookup without a type check, so the field receives the view as a plain
    // View.
    target.itemFragmentTaskView1 = Utils.findRequiredView(source, R.id.item_fragment_task_view1, "field 'itemFragmentTaskView1'");
  }

  /**
   * Clears every bound field so the fragment no longer refers to the old view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFragmentTaskChildResult = null;
    target.itemFragmentTaskChildIcon = null;
    target.itemFragmentTaskLl = null;
    target.moudleFragmentSv = null;
    target.fragmentPurchaseAccountPb = null;
    target.itemFragmentTaskDes = null;
    target.itemFragmentTaskChildDes = null;
    target.fragmentPurchaseAccountGv = null;
    target.itemFragmentTaskRbcdtv = null;
    target.itemFragmentTaskName = null;
    target.itemFragmentTaskDesLl = null;
    target.itemFragmentTaskBtn = null;
    target.itemFragmentTaskView1 = null;

    // Dropping the reference last is what makes the check above fire on a repeated call.
    this.target = null;
  }
}
