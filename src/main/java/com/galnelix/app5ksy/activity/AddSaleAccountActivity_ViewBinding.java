/*
 * Looks up each view of the sub-account picker's layout in the source view and stores it in a
 * field of the target activity. Utils.findRequiredViewAsType throws an exception naming the field
 * when an id is missing or has the wrong type, so a binding never leaves a field silently null.
 * The constructor must run before the activity touches any of these fields. unbind undoes it by
 * nulling every field, detaching the single click listener and clearing target, so a second unbind
 * throws. Only the customer-service text gets a listener; every other view is bound as a plain
 * field.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ClearEditText;
import com.galnelix.app5ksy.view.QuickIndexBar;

/**
 * Binds the sub-account picker: title bar, filter, list, index bar, and routes taps on the
 * customer-service text to onViewClicked().
 */
public class AddSaleAccountActivity_ViewBinding<T extends AddSaleAccountActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how unbind detects a
     * repeated call.
     */
    protected T target;

    /**
     * Kept so unbind can remove this view's listener after the target's field has already been
     * cleared.
     */
    private View actAddSaleAccountTvQqView;

    @UiThread
    public AddSaleAccountActivity_ViewBinding(final T target, View source) {
        // Stored before any lookup so unbind can later reach the same activity.
        this.target = target;

        View view;
        // Throws, naming 'back', when R.id.back is absent from source or is not an ImageView.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
        target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
        target.actAddSaleAccountTvEmpty = Utils.findRequiredViewAsType(source, R.id.act_add_sale_account_tv_empty, "field 'actAddSaleAccountTvEmpty'", TextView.class);
        target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
        target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
        target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
        target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
        target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
        target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
        target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
        // Fetched untyped first, so this one view instance can be cast into the field, remembered
        // for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.act_add_sale_account_tv_qq, "field 'actAddSaleAccountTvQq' and method 'onViewClicked'");
        target.actAddSaleAccountTvQq = Utils.castView(view, R.id.act_add_sale_account_tv_qq, "field 'actAddSaleAccountTvQq'", TextView.class);
        actAddSaleAccountTvQqView = view;
        // DebouncingOnClickListener drops further taps until the main thread has finished handling
        // the current one, so a burst of quick taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.actAddSaleAccountRl = Utils.findRequiredViewAsType(source, R.id.act_add_sale_account_rl, "field 'actAddSaleAccountRl'", RelativeLayout.class);
        target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
        target.actAddSaleAccountLv = Utils.findRequiredViewAsType(source, R.id.act_add_sale_account_lv, "field 'actAddSaleAccountLv'", ListView.class);
        target.actAddSaleAccountDialog = Utils.findRequiredViewAsType(source, R.id.act_add_sale_account_dialog, "field 'actAddSaleAccountDialog'", TextView.class);
        target.actAddSaleAccountSidrbar = Utils.findRequiredViewAsType(source, R.id.act_add_sale_account_sidrbar, "field 'actAddSaleAccountSidrbar'", QuickIndexBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.homeIvSs = null;
        target.homeIvXz = null;
        target.actAddSaleAccountTvEmpty = null;
        target.homeTvFl = null;
        target.homeTvSousuo = null;
        target.homeLlTitle = null;
        target.flBack = null;
        target.homeDownSize = null;
        target.itemHomeTvGame = null;
        target.itemHomeLl = null;
        target.homeFlIvXz = null;
        target.homeFlIvSs = null;
        target.actAddSaleAccountTvQq = null;
        target.actAddSaleAccountRl = null;
        target.filterEdit = null;
        target.actAddSaleAccountLv = null;
        target.actAddSaleAccountDialog = null;
        target.actAddSaleAccountSidrbar = null;

        // Removing the listener drops its captured reference to target, so the view no longer
        // keeps the activity reachable.
        actAddSaleAccountTvQqView.setOnClickListener(null);
        actAddSaleAccountTvQqView = null;

        // Cleared last; the fields above were reached through the local copy.
        this.target = null;
    }
}
