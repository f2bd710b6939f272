/*
 * Connects the password-recovery layout's views to RetrievePwdActivity's fields and sends clicks
 * on the send-code and submit buttons to its onViewClicked. Each view is found by id in the given
 * root, cast to its field type and stored on the target. The two clickable views are also kept
 * here so unbind can remove their listeners. unbind clears the fields, then the listeners, then
 * the target, so a second call throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class RetrievePwdActivity_ViewBinding<T extends RetrievePwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View actRetrieveTvSubmitPasswordView;

  private View actRetrieveTvSendCodeView;

  /**
   * Every lookup is required, so all eighteen ids must exist in the inflated layout. A missing id,
   * or a view of another type, throws with the field name in the message.
   */
  @UiThread
  public RetrievePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_retrieve_tv_submit_password, "field 'actRetrieveTvSubmitPassword' and method 'onViewClicked'");
    target.actRetrieveTvSubmitPassword = Utils.castView(view, R.id.act_retrieve_tv_submit_password, "field 'actRetrieveTvSubmitPassword'", TextView.class);
    actRetrieveTvSubmitPasswordView = view;
    // Both buttons call the same onViewClicked, which switches on the view id. The debouncing
    // wrapper drops a click that arrives while an earlier debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actRetrieveEtCode = Utils.findRequiredViewAsType(source, R.id.act_retrieve_et_code, "field 'actRetrieveEtCode'", EditText.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_retrieve_tv_send_code, "field 'actRetrieveTvSendCode' and method 'onViewClicked'");
    target.actRetrieveTvSendCode = Utils.castView(view, R.id.act_retrieve_tv_send_code, "field 'actRetrieveTvSendCode'", TextView.class);
    actRetrieveTvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actRetrieveEtPassword = Utils.findRequiredViewAsType(source, R.id.act_retrieve_et_password, "field 'actRetrieveEtPassword'", EditText.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.actRetrievePwdCb = Utils.findRequiredViewAsType(source, R.id.act_retrieve_pwd_cb, "field 'actRetrievePwdCb'", CheckBox.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.actRetrieveEtPhone = Utils.findRequiredViewAsType(source, R.id.act_retrieve_et_phone, "field 'actRetrieveEtPhone'", EditText.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
  }

  /**
   * Nulls the eighteen view fields so the activity no longer refers to the layout. It then
   * detaches the listeners, whose anonymous classes capture target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeIvSs = null;
    target.homeTvFl = null;
    target.homeIvXz = null;
    target.homeTvSousuo = null;
    target.actRetrieveTvSubmitPassword = null;
    target.actRetrieveEtCode = null;
    target.flBack = null;
    target.homeFlIvSs = null;
    target.homeFlIvXz = null;
    target.actRetrieveTvSendCode = null;
    target.actRetrieveEtPassword = null;
    target.homeLlTitle = null;
    target.actRetrievePwdCb = null;
    target.back = null;
    target.actRetrieveEtPhone = null;
    target.itemHomeLl = null;
    target.homeDownSize = null;
    target.itemHomeTvGame = null;

    actRetrieveTvSubmitPasswordView.setOnClickListener(null);
    actRetrieveTvSubmitPasswordView = null;
    actRetrieveTvSendCodeView.setOnClickListener(null);
    actRetrieveTvSendCodeView = null;

    // Cleared last so that a repeated unbind fails at the null check above.
    this.target = null;
  }
}
