/*
 * Connects LoginActivity's @BindView fields and its onClick method to the views of an inflated
 * layout. The constructor runs on the UI thread with the activity and the root view. It looks up
 * each id in that root, checks the view's type and stores it on the activity. For the six ids
 * listed in @OnClick it also installs a debouncing listener that forwards to target.onClick and
 * keeps the view in a field. unbind reverses this by nulling every view field on the activity,
 * removing those six listeners and dropping the target; a second call throws.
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

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity: set by the constructor and set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * This field and the five below hold the views that received a click listener. Each is the same
   * object stored in the matching activity field and is kept only so unbind can remove its
   * listener.
   */
  private View view2131624328;

  private View view2131624326;

  private View view2131624329;

  private View view2131624325;

  private View view2131624330;

  private View view2131624324;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing from source or the view
    // has another type, so a layout mismatch shows up at bind time instead of on later use.
    target.homeIvMe = Utils.findRequiredViewAsType(source, R.id.back, "field 'homeIvMe'", ImageView.class);
    // Clickable views are found untyped first, then cast separately, then given a listener. The
    // description string names both the field and the onClick method for the error message.
    view = Utils.findRequiredView(source, R.id.act_login_btn, "field 'actLoginBtn' and method 'onClick'");
    target.actLoginBtn = Utils.castView(view, R.id.act_login_btn, "field 'actLoginBtn'", TextView.class);
    view2131624328 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick, which
    // applies its own isFastDoubleClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field also forwards clicks, though onClick has no case for its id, so they end
    // in the default branch; act_login_user below works the same way.
    view = Utils.findRequiredView(source, R.id.act_login_pwd, "field 'actLoginPwd' and method 'onClick'");
    target.actLoginPwd = Utils.castView(view, R.id.act_login_pwd, "field 'actLoginPwd'", EditText.class);
    view2131624326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.actLoginPwdCb = Utils.findRequiredViewAsType(source, R.id.act_login_pwd_cb, "field 'actLoginPwdCb'", CheckBox.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    // actLoginpb is bound as required, so the null checks around the spinner in LoginActivity
    // guard the time after unbind has cleared it.
    target.actLoginpb = Utils.findRequiredViewAsType(source, R.id.act_login_pb, "field 'actLoginpb'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.act_login_ed_clear1, "field 'actLoginEdClear1' and method 'onClick'");
    target.actLoginEdClear1 = Utils.castView(view, R.id.act_login_ed_clear1, "field 'actLoginEdClear1'", ImageView.class);
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_wang_ji, "field 'actLoginWangJi' and method 'onClick'");
    target.actLoginWangJi = Utils.castView(view, R.id.act_login_wang_ji, "field 'actLoginWangJi'", TextView.class);
    view2131624330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_zhu_ce, "field 'actLoginZhuCe' and method 'onClick'");
    target.actLoginZhuCe = Utils.castView(view, R.id.act_login_zhu_ce, "field 'actLoginZhuCe'", TextView.class);
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_login_user, "field 'actLoginUser' and method 'onClick'");
    target.actLoginUser = Utils.castView(view, R.id.act_login_user, "field 'actLoginUser'", EditText.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails right away because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from holding the old views after unbinding;
    // LoginActivity code that touches them afterwards sees null.
    target.homeIvMe = null;
    target.actLoginBtn = null;
    target.actLoginPwd = null;
    target.homeFlIvSs = null;
    target.actLoginPwdCb = null;
    target.homeDownSize = null;
    target.homeFlIvXz = null;
    target.itemHomeTvGame = null;
    target.actLoginpb = null;
    target.actLoginEdClear1 = null;
    target.actLoginWangJi = null;
    target.actLoginZhuCe = null;
    target.flBack = null;
    target.itemHomeLl = null;
    target.homeIvSs = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actLoginUser = null;
    target.homeTvFl = null;

    // Each kept view gets a null listener, so the anonymous listeners, which capture target, no
    // longer reach the activity. The fields are then dropped as well.
    view2131624328.setOnClickListener(null);
    view2131624328 = null;
    view2131624326.setOnClickListener(null);
    view2131624326 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;
    view2131624330.setOnClickListener(null);
    view2131624330 = null;
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;

    // Cleared last, after every use of target, so the check at the top rejects any later call.
    this.target = null;
  }
}
