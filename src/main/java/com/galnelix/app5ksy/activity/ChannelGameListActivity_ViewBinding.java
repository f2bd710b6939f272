/*
 * Wires the views of the ChannelGameListActivity layout into that activity's fields and clears
 * them again. The constructor looks up each view id inside the given source view and assigns it,
 * cast to the stated widget type, to the matching field on the target. unbind later nulls those
 * same fields and drops the target. Construction has to come first, and unbind works only once: a
 * second call finds the target already null and throws.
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

/**
 * The type parameter lets this binding serve the activity or any subclass of it, with every field
 * reached through target.
 */
public class ChannelGameListActivity_ViewBinding<T extends ChannelGameListActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread. source must be the inflated view that contains every id below, because
   * each lookup is required and fails, naming the quoted field, if its id is absent or its view
   * has another type.
   */
  @UiThread
  public ChannelGameListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.actChannelGameListTv = Utils.findRequiredViewAsType(source, R.id.act_channel_game_list_tv,
        "field 'actChannelGameListTv'", TextView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    // ListViewPlus is the project's own list widget, so its layout entry must be that class or a
    // subclass for the cast to succeed.
    target.actChannelGameListLvp = Utils.findRequiredViewAsType(source, R.id.act_channel_game_list_lvp,
        "field 'actChannelGameListLvp'", ListViewPlus.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.actChannelGameListTvEffectiveTime = Utils.findRequiredViewAsType(source,
        R.id.act_channel_game_list_tv_effective_time, "field 'actChannelGameListTvEffectiveTime'", TextView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.actChannelGameListLlExplain = Utils.findRequiredViewAsType(source,
        R.id.act_channel_game_list_ll_explain, "field 'actChannelGameListLlExplain'", LinearLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actChannelGameListTvCoupon = Utils.findRequiredViewAsType(source,
        R.id.act_channel_game_list_tv_coupon, "field 'actChannelGameListTvCoupon'", TextView.class);
    target.actChannelGameListTvDes = Utils.findRequiredViewAsType(source,
        R.id.act_channel_game_list_tv_des, "field 'actChannelGameListTvDes'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call through to it, as the CallSuper annotation marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actChannelGameListTv = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.actChannelGameListLvp = null;
    target.homeIvSs = null;
    target.itemHomeLl = null;
    target.homeFlIvSs = null;
    target.actChannelGameListTvEffectiveTime = null;
    target.itemHomeTvGame = null;
    target.actChannelGameListLlExplain = null;
    target.homeFlIvXz = null;
    target.homeDownSize = null;
    target.homeIvXz = null;
    target.back = null;
    target.flBack = null;
    target.actChannelGameListTvCoupon = null;
    target.actChannelGameListTvDes = null;
    target.homeLlTitle = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held somewhere.
    this.target = null;
  }
}
