/*
 * Binds BTActivity's annotated view fields to views found in an inflated layout, and clears them
 * again on unbind. The constructor looks up each id in source and stores the cast view on the
 * target. unbind nulls the same fields and drops the target, and it may be called only once.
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
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class BTActivity_ViewBinding<T extends BTActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if source lacks that id or the view has a
   * different type, so the layout inflated in initSuccessView must contain all fifteen ids.
   */
  @UiThread
  public BTActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.fragmentH5Tv = Utils.findRequiredViewAsType(source, R.id.fragment_h5_tv, "field 'fragmentH5Tv'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.fragmentH5Lvp = Utils.findRequiredViewAsType(source, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'", ListViewPlus.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.fragmentH5Rl = Utils.findRequiredViewAsType(source, R.id.fragment_h5_rl, "field 'fragmentH5Rl'", RelativeLayout.class);
  }

  /**
   * Must be called at most once: a second call finds target null and throws. CallSuper marks that
   * a subclass overriding it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBack = null;
    target.fragmentH5Tv = null;
    target.homeIvXz = null;
    target.itemHomeLl = null;
    target.homeDownSize = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.back = null;
    target.homeFlIvSs = null;
    target.itemHomeTvGame = null;
    target.homeFlIvXz = null;
    target.fragmentH5Lvp = null;
    target.homeIvSs = null;
    target.homeLlTitle = null;
    target.fragmentH5Rl = null;

    // Clearing target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
