/*
 * Finds the views of a SnatchShopActivity layout under a given root view and writes them into the
 * activity's fields, then clears them again on unbind. The constructor resolves each view by
 * resource id; ButterKnife's Utils throws if a required view is missing or has the wrong type. It
 * also attaches one debounced click listener that calls the activity's no-argument onClick. unbind
 * is meant to run once after construction: it nulls every field the constructor set, detaches that
 * listener and drops the target, so a second call throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class SnatchShopActivity_ViewBinding<T extends SnatchShopActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the one view that got a click listener, so unbind can detach it later.
     */
    private View view2131624434;

    @UiThread
    public SnatchShopActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
        target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
        target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
        target.actSnatchShopLv = Utils.findRequiredViewAsType(source, R.id.act_snatch_shop_lv, "field 'actSnatchShopLv'", ListViewPlus.class);
        View view;
        // Looked up untyped first so the same view can both be cast into the field and receive the
        // listener.
        view = Utils.findRequiredView(source, R.id.home_qq, "field 'actSnatchShopQq' and method 'onClick'");
        target.actSnatchShopQq = Utils.castView(view, R.id.home_qq, "field 'actSnatchShopQq'", ImageView.class);
        view2131624434 = view;
        // The debounced listener drops rapid repeat clicks, so one tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.onClick();
            }
        });
        target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
        target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
        target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it twice fails here rather than touching
        // a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeTvFl = null;
        target.homeIvXz = null;
        target.homeLlTitle = null;
        target.actSnatchShopLv = null;
        target.actSnatchShopQq = null;
        target.homeFlIvXz = null;
        target.homeTvSousuo = null;
        target.flBack = null;
        target.back = null;
        target.homeIvSs = null;
        target.homeFlIvSs = null;

        // The listener's anonymous class captures the final target, so it is removed here along
        // with the fields.
        view2131624434.setOnClickListener(null);
        view2131624434 = null;

        this.target = null;
    }
}
