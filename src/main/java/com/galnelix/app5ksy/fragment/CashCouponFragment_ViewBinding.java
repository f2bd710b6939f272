/*
 * Looks up the coupon ListView in the given view and stores it on the fragment. unbind clears that
 * field and the stored fragment reference.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the coupon list.
 */
public class CashCouponFragment_ViewBinding<T extends CashCouponFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CashCouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The layout must contain this id as a ListView; if the view is missing or has another
        // type, ButterKnife throws.
        target.mFragmentCashCoupon = Utils.findRequiredViewAsType(source, R.id.fragment_cash_coupon, "field 'mFragmentCashCoupon'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFragmentCashCoupon = null;

        this.target = null;
    }
}
