/*
 * Connects CashCouponsActivity's annotated fields and its click handler to views in an inflated
 * layout, and later disconnects them. The constructor looks up each view by id in source and casts
 * it to the field's type; the empty-view text also gets a debouncing listener that calls
 * onViewClicked. unbind nulls every field and removes that listener, and calling it a second time
 * throws. The activity's ButterKnife.bind call runs this constructor, so the fields are set before
 * initActionBar uses them.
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
import com.galnelix.app5ksy.view.ListViewPlus;

/**
 * The generic target type lets the same binding serve subclasses of the activity.
 */
public class CashCouponsActivity_ViewBinding<T extends CashCouponsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View actMeCashCouponTvView;

  @UiThread
  public CashCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found in source or the view has the wrong type;
    // the quoted text names the field in that error.
    target.mHomeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'mHomeFlIvSs'", FrameLayout.class);
    target.mHomeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'mHomeIvSs'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mActMeCashCouponList = Utils.findRequiredViewAsType(source, R.id.act_me_cash_coupon_list, "field 'mActMeCashCouponList'", ListViewPlus.class);
    target.mHomeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'mHomeDownSize'", TextView.class);
    target.mItemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'mItemHomeTvGame'", TextView.class);
    target.mHomeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'mHomeIvXz'", ImageView.class);
    target.mItemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'mItemHomeLl'", LinearLayout.class);
    target.mHomeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'mHomeFlIvXz'", FrameLayout.class);
    target.mHomeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'mHomeLlTitle'", RelativeLayout.class);
    // A single lookup serves both the field and the click handler, and the message names both in
    // case it fails.
    view = Utils.findRequiredView(source, R.id.act_me_cash_coupon_tv, "field 'mActMeCashCouponTv' and method 'onViewClicked'");
    target.mActMeCashCouponTv = Utils.castView(view, R.id.act_me_cash_coupon_tv, "field 'mActMeCashCouponTv'", TextView.class);
    actMeCashCouponTvView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so one burst of taps opens
    // EventActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mHomeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'mHomeTvFl'", FrameLayout.class);
    target.mHomeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'mHomeTvSousuo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeFlIvSs = null;
    target.mHomeIvSs = null;
    target.mBack = null;
    target.mFlBack = null;
    target.mActMeCashCouponList = null;
    target.mHomeDownSize = null;
    target.mItemHomeTvGame = null;
    target.mHomeIvXz = null;
    target.mItemHomeLl = null;
    target.mHomeFlIvXz = null;
    target.mHomeLlTitle = null;
    target.mActMeCashCouponTv = null;
    target.mHomeTvFl = null;
    target.mHomeTvSousuo = null;

    // Detaches the listener so the view no longer calls back into the activity.
    actMeCashCouponTvView.setOnClickListener(null);
    actMeCashCouponTvView = null;

    // Cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
