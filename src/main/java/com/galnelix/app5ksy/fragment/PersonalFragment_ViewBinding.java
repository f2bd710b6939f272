/*
 * Connects the fragment's personal-page layout to its fields and click handling. The constructor
 * looks up each view by id in the inflated root, casts it to the field's widget type and stores it
 * on the fragment. Fifteen of those views also get a click listener, and every listener forwards
 * to the fragment's single onViewClicked method. The binding keeps its own reference to each
 * clickable view so that unbind can later remove the listeners. unbind is the one teardown step:
 * it nulls every field it set, detaches the listeners, and throws if it is called a second time.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
 * Implements ButterKnife's Unbinder, so whoever keeps this object calls unbind once, when the
 * fragment's view is torn down.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is what unbind checks to
   * detect a repeat call.
   */
  protected T target;

  /**
   * Each ...View field holds the raw clicked view. unbind nulls the target's fields before it
   * removes listeners, so it needs these separate references to reach the views.
   */
  private View fPersonalRlAlertPasswordView;

  private View personalLoginView;

  private View fPersonalRlOnlineHelpView;

  private View personalInfoUserIconView;

  private View fPersonalRlPayPasswordView;

  private View fPersonalRlVersionUpdatingView;

  private View fPersonalRlPhoneView;

  private View fPersonalInfoIvPayRechargeView;

  private View fPersonalRlFeedbackView;

  private View fPersonalFlMeNewsView;

  private View fPersonalFlGameManageView;

  private View fPersonalTvPayRecordView;

  private View fPersonalTvGuideView;

  private View personalInfoBoundPhoneView;

  private View personalInfoNotBoundPhoneView;

  /**
   * Must run on the UI thread. target is final because every anonymous listener below captures it.
   * Any missing id or wrong widget type throws here, and the binding is left half done.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step, for views that only need a field. The description string names
    // the field in the exception thrown when the id is absent.
    target.fPersonalTvPhone = Utils.findRequiredViewAsType(source, R.id.f_personal_tv_phone, "field 'fPersonalTvPhone'", TextView.class);
    // Finding and casting are split for clickable views because the uncast View is needed twice:
    // to store for unbind and to attach the listener.
    view = Utils.findRequiredView(source, R.id.f_personal_rl_alert_password, "field 'fPersonalRlAlertPassword' and method 'onViewClicked'");
    target.fPersonalRlAlertPassword = Utils.castView(view, R.id.f_personal_rl_alert_password, "field 'fPersonalRlAlertPassword'", RelativeLayout.class);
    fPersonalRlAlertPasswordView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners pass the clicked view to the same method, so the fragment has to
        // tell the rows apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.personalUser = Utils.findRequiredViewAsType(source, R.id.personal_user, "field 'personalUser'", LinearLayout.class);
    target.fPersonalTvVersionName = Utils.findRequiredViewAsType(source, R.id.f_personal_tv_version_name, "field 'fPersonalTvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'personalLogin' and method 'onViewClicked'");
    target.personalLogin = Utils.castView(view, R.id.personal_login, "field 'personalLogin'", LinearLayout.class);
    personalLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_online_help, "field 'fPersonalRlOnlineHelp' and method 'onViewClicked'");
    target.fPersonalRlOnlineHelp = Utils.castView(view, R.id.f_personal_rl_online_help, "field 'fPersonalRlOnlineHelp'", RelativeLayout.class);
    fPersonalRlOnlineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_user_icon, "field 'personalInfoUserIcon' and method 'onViewClicked'");
    target.personalInfoUserIcon = Utils.castView(view, R.id.personal_info_user_icon, "field 'personalInfoUserIcon'", ImageView.class);
    personalInfoUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_pay_password, "field 'fPersonalRlPayPassword' and method 'onViewClicked'");
    target.fPersonalRlPayPassword = Utils.castView(view, R.id.f_personal_rl_pay_password, "field 'fPersonalRlPayPassword'", RelativeLayout.class);
    fPersonalRlPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_version_updating, "field 'fPersonalRlVersionUpdating' and method 'onViewClicked'");
    target.fPersonalRlVersionUpdating = Utils.castView(view, R.id.f_personal_rl_version_updating, "field 'fPersonalRlVersionUpdating'", RelativeLayout.class);
    fPersonalRlVersionUpdatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalManageSize = Utils.findRequiredViewAsType(source, R.id.personal_manage_size, "field 'personalManageSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_personal_rl_phone, "field 'fPersonalRlPhone' and method 'onViewClicked'");
    target.fPersonalRlPhone = Utils.castView(view, R.id.f_personal_rl_phone, "field 'fPersonalRlPhone'", RelativeLayout.class);
    fPersonalRlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalNaoSize = Utils.findRequiredViewAsType(source, R.id.personal_nao_size, "field 'personalNaoSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_iv_pay_recharge, "field 'fPersonalInfoIvPayRecharge' and method 'onViewClicked'");
    target.fPersonalInfoIvPayRecharge = Utils.castView(view, R.id.personal_info_iv_pay_recharge, "field 'fPersonalInfoIvPayRecharge'", ImageView.class);
    fPersonalInfoIvPayRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_feedback, "field 'fPersonalRlFeedback' and method 'onViewClicked'");
    target.fPersonalRlFeedback = Utils.castView(view, R.id.f_personal_rl_feedback, "field 'fPersonalRlFeedback'", RelativeLayout.class);
    fPersonalRlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fPersonalTvPhoneChar = Utils.findRequiredViewAsType(source, R.id.f_personal_tv_phone_char, "field 'fPersonalTvPhoneChar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_personal_fl_me_news, "field 'fPersonalFlMeNews' and method 'onViewClicked'");
    target.fPersonalFlMeNews = Utils.castView(view, R.id.f_personal_fl_me_news, "field 'fPersonalFlMeNews'", FrameLayout.class);
    fPersonalFlMeNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_fl_game_manage, "field 'fPersonalFlGameManage' and method 'onViewClicked'");
    target.fPersonalFlGameManage = Utils.castView(view, R.id.f_personal_fl_game_manage, "field 'fPersonalFlGameManage'", FrameLayout.class);
    fPersonalFlGameManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalFragmentPb = Utils.findRequiredViewAsType(source, R.id.personal_fragment_pb, "field 'personalFragmentPb'", ProgressBar.class);
    // The logout row is bound only as a field. This constructor attaches no click listener to it,
    // unlike the other rows.
    target.fPersonalRlLogout = Utils.findRequiredViewAsType(source, R.id.f_personal_rl_logout, "field 'fPersonalRlLogout'", RelativeLayout.class);
    target.personalInfoPlatMoney = Utils.findRequiredViewAsType(source, R.id.personal_info_plat_money, "field 'personalInfoPlatMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_personal_tv_pay_record, "field 'fPersonalTvPayRecord' and method 'onViewClicked'");
    target.fPersonalTvPayRecord = Utils.castView(view, R.id.f_personal_tv_pay_record, "field 'fPersonalTvPayRecord'", TextView.class);
    fPersonalTvPayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_tv_guide, "field 'fPersonalTvGuide' and method 'onViewClicked'");
    target.fPersonalTvGuide = Utils.castView(view, R.id.f_personal_tv_guide, "field 'fPersonalTvGuide'", TextView.class);
    fPersonalTvGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_bound_phone, "field 'personalInfoBoundPhone' and method 'onViewClicked'");
    target.personalInfoBoundPhone = Utils.castView(view, R.id.personal_info_bound_phone, "field 'personalInfoBoundPhone'", TextView.class);
    personalInfoBoundPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fPersonalLl = Utils.findRequiredViewAsType(source, R.id.f_personal_ll, "field 'fPersonalLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_info_not_bound_phone, "field 'personalInfoNotBoundPhone' and method 'onViewClicked'");
    target.personalInfoNotBoundPhone = Utils.castView(view, R.id.personal_info_not_bound_phone, "field 'personalInfoNotBoundPhone'", TextView.class);
    personalInfoNotBoundPhoneView = view;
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
    // The guard makes a second unbind fail loudly instead of hitting null view references further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twenty-five fields the constructor set, so the fragment stops holding views from
    // a layout that is being destroyed.
    target.fPersonalTvPhone = null;
    target.fPersonalRlAlertPassword = null;
    target.personalUser = null;
    target.fPersonalTvVersionName = null;
    target.personalLogin = null;
    target.fPersonalRlOnlineHelp = null;
    target.personalInfoUserIcon = null;
    target.fPersonalRlPayPassword = null;
    target.fPersonalRlVersionUpdating = null;
    target.personalManageSize = null;
    target.fPersonalRlPhone = null;
    target.personalNaoSize = null;
    target.fPersonalInfoIvPayRecharge = null;
    target.fPersonalRlFeedback = null;
    target.fPersonalTvPhoneChar = null;
    target.fPersonalFlMeNews = null;
    target.fPersonalFlGameManage = null;
    target.personalFragmentPb = null;
    target.fPersonalRlLogout = null;
    target.personalInfoPlatMoney = null;
    target.fPersonalTvPayRecord = null;
    target.fPersonalTvGuide = null;
    target.personalInfoBoundPhone = null;
    target.fPersonalLl = null;
    target.personalInfoNotBoundPhone = null;

    // Each listener captured the target, so removing it stops the views from keeping the fragment
    // reachable through their listeners.
    fPersonalRlAlertPasswordView.setOnClickListener(null);
    fPersonalRlAlertPasswordView = null;
    personalLoginView.setOnClickListener(null);
    personalLoginView = null;
    fPersonalRlOnlineHelpView.setOnClickListener(null);
    fPersonalRlOnlineHelpView = null;
    personalInfoUserIconView.setOnClickListener(null);
    personalInfoUserIconView = null;
    fPersonalRlPayPasswordView.setOnClickListener(null);
    fPersonalRlPayPasswordView = null;
    fPersonalRlVersionUpdatingView.setOnClickListener(null);
    fPersonalRlVersionUpdatingView = null;
    fPersonalRlPhoneView.setOnClickListener(null);
    fPersonalRlPhoneView = null;
    fPersonalInfoIvPayRechargeView.setOnClickListener(null);
    fPersonalInfoIvPayRechargeView = null;
    fPersonalRlFeedbackView.setOnClickListener(null);
    fPersonalRlFeedbackView = null;
    fPersonalFlMeNewsView.setOnClickListener(null);
    fPersonalFlMeNewsView = null;
    fPersonalFlGameManageView.setOnClickListener(null);
    fPersonalFlGameManageView = null;
    fPersonalTvPayRecordView.setOnClickListener(null);
    fPersonalTvPayRecordView = null;
    fPersonalTvGuideView.setOnClickListener(null);
    fPersonalTvGuideView = null;
    personalInfoBoundPhoneView.setOnClickListener(null);
    personalInfoBoundPhoneView = null;
    personalInfoNotBoundPhoneView.setOnClickListener(null);
    personalInfoNotBoundPhoneView = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
