/*
 * Binds the views of an inflated layout to fields of a MessageSDKListActivity, and later releases
 * them. The constructor looks up each view by resource id inside the given source view and assigns
 * it, already cast to its type, to the matching field of the target. unbind sets every one of
 * those fields to null and drops the target reference. The constructor must run before unbind, and
 * unbind can succeed only once per binding object.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class MessageSDKListActivity_ViewBinding<T extends MessageSDKListActivity> implements Unbinder {
  /**
   * Kept so that unbind reaches the same activity the constructor filled; it is null after unbind,
   * which is how a second call is detected.
   */
  protected T target;

  /**
   * Every lookup is required: if an id is missing from source or the view has another type, the
   * helper fails instead of leaving the field null. The quoted text names the field in that
   * failure.
   */
  @UiThread
  public MessageSDKListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.actMessageSdkList = Utils.findRequiredViewAsType(source, R.id.act_message_sdk_list, "field 'actMessageSdkList'", ListView.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.actMessageSdkTv = Utils.findRequiredViewAsType(source, R.id.act_message_sdk_tv, "field 'actMessageSdkTv'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the assignments below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeFlIvXz = null;
    target.homeIvXz = null;
    target.actMessageSdkList = null;
    target.homeDownSize = null;
    target.itemHomeLl = null;
    target.itemHomeTvGame = null;
    target.homeTvFl = null;
    target.actMessageSdkTv = null;
    target.homeIvSs = null;
    target.homeFlIvSs = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeLlTitle = null;
    target.flBack = null;

    // Clearing the reference last means any later call fails at the IllegalStateException check
    // above.
    this.target = null;
  }
}
