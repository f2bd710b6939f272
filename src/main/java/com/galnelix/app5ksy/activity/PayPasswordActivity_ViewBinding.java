/*
 * Wires views from a pay-password layout into fields of a PayPasswordActivity and connects two of
 * them to its click handler. The constructor looks up each view by resource id in the given source
 * view and assigns it to the matching field on the target. Two views also get click listeners, and
 * those views are kept in this object so unbind can detach them later. The constructor must run
 * before unbind, and unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.PayPsdInputView;

public class PayPasswordActivity_ViewBinding<T extends PayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target field alone would be nulled
   * first.
   */
  private View platformMoneyBtnView;

  private View getBackPayPasswordView;

  @UiThread
  public PayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views, because each one needs a raw View for the listener and a
    // typed cast for its field.
    View view;
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_platform_money_btn, "field 'actPlatformMoneyBtn' and method 'onViewClicked'");
    target.actPlatformMoneyBtn = Utils.castView(view, R.id.act_platform_money_btn, "field 'actPlatformMoneyBtn'", TextView.class);
    platformMoneyBtnView = view;
    // The debouncing listener drops rapid repeat clicks; both buttons call the same onViewClicked,
    // which must tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.actPlatformMoneyPpi = Utils.findRequiredViewAsType(source, R.id.act_platform_money_ppi, "field 'actPlatformMoneyPpi'", PayPsdInputView.class);
    view = Utils.findRequiredView(source, R.id.act_get_back_pay_password, "field 'actGetBackPayPassword' and method 'onViewClicked'");
    target.actGetBackPayPassword = Utils.castView(view, R.id.act_get_back_pay_password, "field 'actGetBackPayPassword'", TextView.class);
    getBackPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.actPayPasswordTvDes = Utils.findRequiredViewAsType(source, R.id.act_pay_password_tv_des, "field 'actPayPasswordTvDes'", TextView.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTvSousuo = null;
    target.homeIvSs = null;
    target.actPlatformMoneyBtn = null;
    target.itemHomeTvGame = null;
    target.homeTvFl = null;
    target.homeFlIvSs = null;
    target.homeFlIvXz = null;
    target.back = null;
    target.actPlatformMoneyPpi = null;
    target.actGetBackPayPassword = null;
    target.homeIvXz = null;
    target.itemHomeLl = null;
    target.actPayPasswordTvDes = null;
    target.homeDownSize = null;
    target.homeLlTitle = null;
    target.flBack = null;

    // Detaching listeners stops the views' anonymous listeners, which capture target, from keeping
    // the activity reachable after unbinding.
    platformMoneyBtnView.setOnClickListener(null);
    platformMoneyBtnView = null;
    getBackPayPasswordView.setOnClickListener(null);
    getBackPayPasswordView = null;

    // Clearing target is what makes any later unbind call fail the null check above.
    this.target = null;
  }
}
