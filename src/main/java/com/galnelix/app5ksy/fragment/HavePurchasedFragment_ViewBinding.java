/*
 * Generated ButterKnife binder used by HavePurchasedFragment's ButterKnife.bind call. It looks up
 * the fragment's four views in the inflated layout and later clears them again.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

/**
 * Provides Unbinder implementations for {@link HavePurchasedFragment}.
 */
public class HavePurchasedFragment_ViewBinding<T extends HavePurchasedFragment> implements Unbinder {
	protected T target;

	@UiThread
	public HavePurchasedFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field when the id is missing or the view has
		// a different type, so a layout mismatch fails at bind time.
		target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AVLoadingIndicatorView.class);
		target.fHavePurchasedLvp = Utils.findRequiredViewAsType(source, R.id.f_have_purchased_lvp, "field 'fHavePurchasedLvp'", ListViewPlus.class);
		target.fHavePurchasedTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_have_purchased_tv_empty, "field 'fHavePurchasedTvEmpty'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind a second time throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// With these cleared the fragment no longer holds the views; updateList and the handlers
		// check these fields for null.
		target.loading = null;
		target.indicator = null;
		target.fHavePurchasedLvp = null;
		target.fHavePurchasedTvEmpty = null;

		this.target = null;
	}
}
