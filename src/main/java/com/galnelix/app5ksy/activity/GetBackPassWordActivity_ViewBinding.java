/*
 * Binds GetBackPassWordActivity's annotated view fields to views under source and sends clicks on
 * the submit button to onViewClicked, in ButterKnife's generated form. Unlike the plain field
 * bindings, the submit view is also kept in a field of this class, so unbind can detach its click
 * listener. unbind then clears every target field and finally the target itself.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class GetBackPassWordActivity_ViewBinding<T extends GetBackPassWordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.actGetBackSubmit, because unbind nulls that field before it removes the
   * listener.
   */
  private View actGetBackSubmitView;

  @UiThread
  public GetBackPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup is required; a missing id or a wrong view type makes ButterKnife throw with the
    // quoted description.
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.actGetBackEtPayPassword = Utils.findRequiredViewAsType(source, R.id.act_get_back_et_pay_password, "field 'actGetBackEtPayPassword'", EditText.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actGetBackEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.act_get_back_et_login_password, "field 'actGetBackEtLoginPassword'", EditText.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    View view;
    // The view is fetched untyped first, so the same instance can be cast for the field, stored
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.act_get_back_submit, "field 'actGetBackSubmit' and method 'onViewClicked'");
    target.actGetBackSubmit = Utils.castView(view, R.id.act_get_back_submit, "field 'actGetBackSubmit'", TextView.class);
    actGetBackSubmitView = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself on a later
    // main-thread pass, which cuts down duplicate submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeDownSize = null;
    target.actGetBackEtPayPassword = null;
    target.itemHomeTvGame = null;
    target.homeLlTitle = null;
    target.back = null;
    target.homeIvXz = null;
    target.homeFlIvSs = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.flBack = null;
    target.actGetBackEtLoginPassword = null;
    target.itemHomeLl = null;
    target.actGetBackSubmit = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    actGetBackSubmitView.setOnClickListener(null);
    actGetBackSubmitView = null;

    this.target = null;
  }
}
