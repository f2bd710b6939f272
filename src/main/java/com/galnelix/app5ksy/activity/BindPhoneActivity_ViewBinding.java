/*
 * Connects BindPhoneActivity's view fields and click handling to a root view, and clears them
 * again later. The constructor looks up each required view by id, casts it to its field type and
 * assigns it to the target. It also attaches debouncing listeners to the send and commit views,
 * and both forward to target.onClick. unbind reverses all of this and can succeed only once per
 * instance.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * BindPhoneActivity的视图绑定类
 */

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the send view's listener.
   */
  private View view2131624149;

  /**
   * Kept so that unbind can detach the commit view's listener.
   */
  private View view2131624150;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type, so the layout must contain every id listed here.
    target.actBindPhonepb = Utils.findRequiredViewAsType(source, R.id.act_bind_phone_pb, "field 'actBindPhonepb'", ProgressBar.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actBindPhoneEt = Utils.findRequiredViewAsType(source, R.id.act_bind_phone_et, "field 'actBindPhoneEt'", EditText.class);
    target.actBindPhoneCode = Utils.findRequiredViewAsType(source, R.id.act_bind_phone_code, "field 'actBindPhoneCode'", EditText.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    View view;
    // The send view is fetched once and used for both its field and its listener.
    // DebouncingOnClickListener drops rapid repeat clicks before onClick's own fast-click check
    // runs.
    view = Utils.findRequiredView(source, R.id.act_bind_phone_send, "field 'actBindPhoneSend' and method 'onClick'");
    target.actBindPhoneSend = Utils.castView(view, R.id.act_bind_phone_send, "field 'actBindPhoneSend'", TextView.class);
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_bind_phone_commint, "field 'actBindPhoneCommint' and method 'onClick'");
    target.actBindPhoneCommint = Utils.castView(view, R.id.act_bind_phone_commint, "field 'actBindPhoneCommint'", TextView.class);
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actBindPhonepb = null;
    target.homeTvSousuo = null;
    target.homeIvSs = null;
    target.homeFlIvXz = null;
    target.actBindPhoneEt = null;
    target.actBindPhoneCode = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.actBindPhoneSend = null;
    target.actBindPhoneCommint = null;
    target.homeFlIvSs = null;
    target.back = null;
    target.flBack = null;

    // The listeners are removed so the views no longer call back into the activity.
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;

    this.target = null;
  }
}
