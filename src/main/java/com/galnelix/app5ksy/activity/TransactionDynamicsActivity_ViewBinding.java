/*
 * Binds the views of TransactionDynamicsActivity's layout to its fields, and later releases them.
 * The constructor finds each view by id under the given root and stores it on the target. unbind
 * then sets those same fields to null and drops the target. The constructor must run first, and
 * unbind may run only once, because a second call finds no target and throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class TransactionDynamicsActivity_ViewBinding<T extends TransactionDynamicsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public TransactionDynamicsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. ButterKnife throws an IllegalStateException that names the quoted
    // field when the id is missing from source or the view cannot be cast to the given class. The
    // layout ids and the field types must therefore stay in step.
    target.actTransactionDynamicsEmpty = Utils.findRequiredViewAsType(source, R.id.act_transaction_dynamics_empty, "field 'actTransactionDynamicsEmpty'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.actTransactionDynamicsLvp = Utils.findRequiredViewAsType(source, R.id.act_transaction_dynamics_lvp, "field 'actTransactionDynamicsLvp'", ListViewPlus.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Stops a second unbind once this.target has been cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is nulled here so its view is no longer held through the
    // activity. A field added above needs a matching line here.
    target.actTransactionDynamicsEmpty = null;
    target.itemHomeLl = null;
    target.flBack = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.itemHomeTvGame = null;
    target.homeFlIvXz = null;
    target.homeDownSize = null;
    target.back = null;
    target.homeTvFl = null;
    target.homeTvSousuo = null;
    target.homeIvSs = null;
    target.actTransactionDynamicsLvp = null;
    target.homeFlIvSs = null;

    this.target = null;
  }
}
