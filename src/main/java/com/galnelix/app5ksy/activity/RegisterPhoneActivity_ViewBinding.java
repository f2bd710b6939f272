/*
 * Connects the register screen's layout views to fields of RegisterPhoneActivity and sends clicks
 * on five of them to its onClick, then undoes both on unbind. The constructor looks up each view
 * by resource id inside the given root, casts it to the field's type and stores it on the target.
 * The five clickable views are also kept here, so unbind can detach their listeners. unbind can
 * run only once after the constructor, because a second call finds target already null and throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class RegisterPhoneActivity_ViewBinding<T extends RegisterPhoneActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held apart from the target's fields so unbind can still clear their
   * listeners after those fields are nulled.
   */
  private View actRegisterCodeBtnView;

  private View actRegisterZhuCeView;

  private View actRegister2BtnView;

  private View actRegisterBtnView;

  private View actRegisterXieyiView;

  /**
   * Must run on the UI thread with the layout already inflated. Each lookup here is required: if
   * an id is missing from source or its view has another type, it throws with the field name in
   * the message. A layout edit that drops or retypes any of these ids therefore fails at binding
   * time.
   */
  @UiThread
  public RegisterPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_register_code_btn, "field 'actRegisterCodeBtn' and method 'onClick'");
    target.actRegisterCodeBtn = Utils.castView(view, R.id.act_register_code_btn, "field 'actRegisterCodeBtn'", TextView.class);
    actRegisterCodeBtnView = view;
    // All five clickable views forward to the same target.onClick, so the activity tells them
    // apart by view id. The debouncing wrapper drops a click that arrives while an earlier
    // debounced click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actRegisterPhone = Utils.findRequiredViewAsType(source, R.id.act_register_phone, "field 'actRegisterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_register_zhu_ce, "field 'actRegisterZhuCe' and method 'onClick'");
    target.actRegisterZhuCe = Utils.castView(view, R.id.act_register_zhu_ce, "field 'actRegisterZhuCe'", TextView.class);
    actRegisterZhuCeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actRegisterpb = Utils.findRequiredViewAsType(source, R.id.act_register_pb, "field 'actRegisterpb'", ProgressBar.class);
    target.actRegisterCode = Utils.findRequiredViewAsType(source, R.id.act_register_code, "field 'actRegisterCode'", EditText.class);
    // The id back is bound to the field homeIvMe, so search by id rather than by field name when
    // editing the layout.
    target.homeIvMe = Utils.findRequiredViewAsType(source, R.id.back, "field 'homeIvMe'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_register2_btn, "field 'actRegister2Btn' and method 'onClick'");
    target.actRegister2Btn = Utils.castView(view, R.id.act_register2_btn, "field 'actRegister2Btn'", TextView.class);
    actRegister2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.actRegisterLl1 = Utils.findRequiredViewAsType(source, R.id.act_register_ll_1, "field 'actRegisterLl1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_register_btn, "field 'actRegisterBtn' and method 'onClick'");
    target.actRegisterBtn = Utils.castView(view, R.id.act_register_btn, "field 'actRegisterBtn'", TextView.class);
    actRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_register_xy, "field 'actRegisterXieyi' and method 'onClick'");
    target.actRegisterXieyi = Utils.castView(view, R.id.act_register_xy, "field 'actRegisterXieyi'", TextView.class);
    actRegisterXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actRegister2PhonePwd = Utils.findRequiredViewAsType(source, R.id.act_register2_phone_pwd, "field 'actRegister2PhonePwd'", EditText.class);
    target.actRegister2ConfirmPwd = Utils.findRequiredViewAsType(source, R.id.act_register2_confirm_pwd, "field 'actRegister2ConfirmPwd'", EditText.class);
    target.actRegisterLl2 = Utils.findRequiredViewAsType(source, R.id.act_register_ll_2, "field 'actRegisterLl2'", LinearLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
  }

  /**
   * Nulls every view field so the activity no longer refers to the layout, then detaches the kept
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actRegisterCodeBtn = null;
    target.actRegisterPhone = null;
    target.actRegisterZhuCe = null;
    target.actRegisterpb = null;
    target.actRegisterCode = null;
    target.homeIvMe = null;
    target.homeLlTitle = null;
    target.homeTvSousuo = null;
    target.actRegister2Btn = null;
    target.homeIvXz = null;
    target.actRegisterLl1 = null;
    target.actRegisterBtn = null;
    target.actRegisterXieyi = null;
    target.actRegister2PhonePwd = null;
    target.actRegister2ConfirmPwd = null;
    target.actRegisterLl2 = null;
    target.flBack = null;

    // The anonymous listeners capture target, so they are removed before the view references are
    // dropped; otherwise the view tree would keep the activity reachable.
    actRegisterCodeBtnView.setOnClickListener(null);
    actRegisterCodeBtnView = null;
    actRegisterZhuCeView.setOnClickListener(null);
    actRegisterZhuCeView = null;
    actRegister2BtnView.setOnClickListener(null);
    actRegister2BtnView = null;
    actRegisterBtnView.setOnClickListener(null);
    actRegisterBtnView = null;
    actRegisterXieyiView.setOnClickListener(null);
    actRegisterXieyiView = null;

    // Cleared last so that a second unbind hits the null check at the top.
    this.target = null;
  }
}
