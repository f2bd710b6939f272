/*
 * Connects SplashFragment to its layout. The constructor looks up the five required views by id,
 * stores them in the fragment's fields, and gives the ad image and the countdown button click
 * listeners that both forward to the fragment's onClick. unbind reverses that and may run only
 * once.
 */
package com.galnelix.app5ksy.fragment;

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

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second call is
   * detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the ad image's listener.
   */
  private View view2131624289;

  /**
   * Kept so that unbind can remove the countdown button's listener.
   */
  private View view2131624290;

  @UiThread
  public SplashFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.actSplashIndicator = Utils.findRequiredViewAsType(source, R.id.act_splash_indicator, "field 'actSplashIndicator'", LinearLayout.class);
    target.actSplashVp = Utils.findRequiredViewAsType(source, R.id.act_splash_vp, "field 'actSplashVp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'ivAdImg' and method 'onClick'");
    target.ivAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
    view2131624289 = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // has handled the current one, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pjv_btn, "field 'pjvBtn' and method 'onClick'");
    target.pjvBtn = Utils.castView(view, R.id.pjv_btn, "field 'pjvBtn'", ProgressJumpView.class);
    view2131624290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actSplashIndicator = null;
    target.actSplashVp = null;
    target.ivAdImg = null;
    target.pjvBtn = null;
    target.rlShowAd = null;

    // The listeners are removed so the views no longer reach the fragment through them.
    view2131624289.setOnClickListener(null);
    view2131624289 = null;
    view2131624290.setOnClickListener(null);
    view2131624290 = null;

    this.target = null;
  }
}
