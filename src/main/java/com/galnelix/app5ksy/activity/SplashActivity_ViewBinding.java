/*
 * Finds the views of SplashActivity's layout under a given root view and writes them into its
 * fields, then clears them again on unbind. Two views, the skip/progress control and the ad image,
 * get debounced click listeners that both call the activity's onClick with the clicked view, which
 * then tells them apart by id. unbind is meant to run once; it nulls the fields, detaches both
 * listeners and drops the target, so a second call throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ProgressJumpView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    /**
     * Each of the two fields keeps one listener-bearing view so unbind can detach its listener.
     */
    private View view2131624290;

    private View view2131624289;

    @UiThread
    public SplashActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is found untyped first so it can both be cast into llAd and receive the
        // listener.
        view = Utils.findRequiredView(source, R.id.pjv_btn, "field 'llAd' and method 'onClick'");
        target.llAd = Utils.castView(view, R.id.pjv_btn, "field 'llAd'", ProgressJumpView.class);
        view2131624290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can pick its branch by view id.
                target.onClick(p0);
            }
        });
        target.actSplashIndicator = Utils.findRequiredViewAsType(source, R.id.act_splash_indicator, "field 'actSplashIndicator'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'ivAdImg' and method 'onClick'");
        target.ivAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
        view2131624289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.actSplashVp = Utils.findRequiredViewAsType(source, R.id.act_splash_vp, "field 'actSplashVp'", ViewPager.class);
        target.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llAd = null;
        target.actSplashIndicator = null;
        target.ivAdImg = null;
        target.actSplashVp = null;
        target.rlShowAd = null;

        // Both listeners capture the final target, so they are removed along with the fields.
        view2131624290.setOnClickListener(null);
        view2131624290 = null;
        view2131624289.setOnClickListener(null);
        view2131624289 = null;

        this.target = null;
    }
}
