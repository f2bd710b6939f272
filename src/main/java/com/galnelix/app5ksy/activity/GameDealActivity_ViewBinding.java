/*
 * Connects the fourteen @BindView fields of GameDealActivity to views looked up by id in the
 * inflated layout, and clears them again in unbind. ButterKnife.bind(this, inflate) builds this
 * object with the activity as target and the layout root as source. It assigns the fields
 * directly, so they must stay non-private and in this package.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.PagerSlidingTabStrip;
import com.galnelix.app5ksy.R;

/**
 * The type parameter lets a subclass of GameDealActivity be bound with the same assignments.
 */
public class GameDealActivity_ViewBinding<T extends GameDealActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GameDealActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the source layout or the view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actGameDealVp = Utils.findRequiredViewAsType(source, R.id.act_game_deal_vp, "field 'actGameDealVp'", ViewPager.class);
    target.actGameDealPic = Utils.findRequiredViewAsType(source, R.id.act_game_deal_pic, "field 'actGameDealPic'", FrameLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.actGameDealTabs = Utils.findRequiredViewAsType(source, R.id.act_game_deal_tabs, "field 'actGameDealTabs'", PagerSlidingTabStrip.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references keeps the activity from holding on to its old layout after
    // unbinding.
    target.back = null;
    target.homeFlIvSs = null;
    target.flBack = null;
    target.actGameDealVp = null;
    target.actGameDealPic = null;
    target.homeTvFl = null;
    target.homeFlIvXz = null;
    target.homeIvSs = null;
    target.actGameDealTabs = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.homeTvSousuo = null;
    target.itemHomeLl = null;
    target.itemHomeTvGame = null;

    // Clearing target is what the check at the top of unbind relies on.
    this.target = null;
  }
}
