/*
 * Connects OnlineHelpActivity's annotated fields to views found by id in a source view, and routes
 * clicks on fhmoyx to the activity's onClick. The constructor does every lookup at once. unbind
 * nulls each field, removes the click listener and refuses a second call.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class OnlineHelpActivity_ViewBinding<T extends OnlineHelpActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so that unbind can detach its listener.
   */
  private View view2131624213;

  /**
   * Each lookup throws, naming the field, when the id is missing or the view has the wrong type.
   * The layout must therefore contain all eleven views.
   */
  @UiThread
  public OnlineHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fhmoyx, "field 'fhmoyx' and method 'onClick'");
    target.fhmoyx = Utils.castView(view, R.id.fhmoyx, "field 'fhmoyx'", ImageView.class);
    view2131624213 = view;
    // The debouncing listener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.actOnlineHelpElv = Utils.findRequiredViewAsType(source, R.id.act_online_help_elv, "field 'actOnlineHelpElv'", ExpandableListView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fhmoyx = null;
    target.actOnlineHelpElv = null;
    target.flBack = null;
    target.back = null;
    target.homeLlTitle = null;
    target.homeFlIvSs = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.homeFlIvXz = null;
    target.homeIvXz = null;
    target.homeIvSs = null;

    // Detaching the listener stops a later click from reaching the released activity.
    view2131624213.setOnClickListener(null);
    view2131624213 = null;

    this.target = null;
  }
}
