/*
 * Binds the view fields of a RegisterAccountActivity to views looked up by resource id inside a
 * source view, and routes clicks on three of them to the activity's onClick. The constructor must
 * run first and performs all lookups in one pass. unbind then clears every bound field, detaches
 * the three listeners and drops the target. Because of that last step, a second unbind call fails.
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

/**
 * The type parameter lets the same binding fill a subclass of the activity.
 */
public class RegisterAccountActivity_ViewBinding<T extends RegisterAccountActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses it as its already-cleared
   * check.
   */
  protected T target;

  /**
   * This and the next two fields keep the clickable views so unbind can detach their listeners
   * after the matching target fields are set to null.
   */
  private View accountBtnView;

  private View phoneRegisterView;

  private View xieyiView;

  @UiThread
  public RegisterAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.act_register_account_btn, "field 'actRegisterAccountBtn' and method 'onClick'");
    target.actRegisterAccountBtn = Utils.castView(view, R.id.act_register_account_btn, "field 'actRegisterAccountBtn'", TextView.class);
    accountBtnView = view;
    // The debouncing listener ignores further clicks until it is reset on the main thread, so a
    // rapid double tap reaches onClick once. The listener captures the final target parameter, not
    // this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.actRegisterAccountClear2 = Utils.findRequiredViewAsType(source, R.id.act_register_account_clear2, "field 'actRegisterAccountClear2'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.actRegisterAccountPwd = Utils.findRequiredViewAsType(source, R.id.act_register_account_pwd, "field 'actRegisterAccountPwd'", EditText.class);
    // The local view variable is reused for each clickable view, and each one is also stored in
    // its own field.
    view = Utils.findRequiredView(source, R.id.act_register_phone_register, "field 'actRegisterPhoneRegister' and method 'onClick'");
    target.actRegisterPhoneRegister = Utils.castView(view, R.id.act_register_phone_register, "field 'actRegisterPhoneRegister'", TextView.class);
    phoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id R.id.back, not the field name, decides which view fills homeIvMe.
    target.homeIvMe = Utils.findRequiredViewAsType(source, R.id.back, "field 'homeIvMe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_register_xieyi, "field 'actRegisterXieyi' and method 'onClick'");
    target.actRegisterXieyi = Utils.castView(view, R.id.act_register_xieyi, "field 'actRegisterXieyi'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actRegisterAccountUser = Utils.findRequiredViewAsType(source, R.id.act_register_account_user, "field 'actRegisterAccountUser'", EditText.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.actRegisterAccountpb = Utils.findRequiredViewAsType(source, R.id.act_register_account_pb, "field 'actRegisterAccountpb'", ProgressBar.class);
    target.actRegisterLl1 = Utils.findRequiredViewAsType(source, R.id.act_register_ll_1, "field 'actRegisterLl1'", LinearLayout.class);
    target.actRegisterAccountConfirmPwd = Utils.findRequiredViewAsType(source, R.id.act_register_account_confirm_pwd, "field 'actRegisterAccountConfirmPwd'", EditText.class);
  }

  /**
   * Overrides marked CallSuper must call this method so the bindings are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The bindings are already cleared when target is null, so a repeat call throws instead of
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actRegisterAccountBtn = null;
    target.actRegisterAccountClear2 = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actRegisterAccountPwd = null;
    target.actRegisterPhoneRegister = null;
    target.homeIvMe = null;
    target.actRegisterXieyi = null;
    target.flBack = null;
    target.actRegisterAccountUser = null;
    target.homeTvSousuo = null;
    target.actRegisterAccountpb = null;
    target.actRegisterLl1 = null;
    target.actRegisterAccountConfirmPwd = null;

    // The detach goes through the stored views because the target fields above are already null.
    accountBtnView.setOnClickListener(null);
    accountBtnView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;

    // Setting target to null last is what makes a later unbind call hit the check at the top.
    this.target = null;
  }
}
