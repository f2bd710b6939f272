/*
 * ButterKnife binder for WebHelpActivity. The constructor looks up each bound view in the inflated
 * source by id, casts it and writes it into the activity's package-visible fields. It routes
 * clicks on the customer service icon to target.onClick. unbind sets those fields back to null,
 * removes that click listener and forgets the target. A second unbind throws
 * IllegalStateException, so a binder can be used for only one bind and one unbind.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class WebHelpActivity_ViewBinding<T extends WebHelpActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own field has been
   * cleared.
   */
  private View actHelpCusServiceView;

  @UiThread
  public WebHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is absent from the source or the view
    // is of another type.
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.actOnlineHelpElv = Utils.findRequiredViewAsType(source, R.id.act_online_help_elv, "field 'actOnlineHelpElv'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    // Found once and cast separately because the same view serves both a field binding and the
    // onClick method binding.
    View view = Utils.findRequiredView(source, R.id.act_help_cus_service, "field 'actHelpCusService' and method 'onClick'");
    target.actHelpCusService = Utils.castView(view, R.id.act_help_cus_service, "field 'actHelpCusService'", ImageView.class);
    actHelpCusServiceView = view;
    // The debouncing listener ignores a quick repeat click, so one double tap does not start the
    // customer service screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTvSousuo = null;
    target.homeFlIvSs = null;
    target.homeIvSs = null;
    target.actOnlineHelpElv = null;
    target.back = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.homeDownSize = null;
    target.homeTvFl = null;
    target.flBack = null;
    target.itemHomeTvGame = null;
    target.homeLlTitle = null;
    target.actHelpCusService = null;
    target.itemHomeLl = null;

    // Removing the listener drops the closure that references the activity, so the view no longer
    // keeps it alive.
    actHelpCusServiceView.setOnClickListener(null);
    actHelpCusServiceView = null;

    this.target = null;
  }
}
