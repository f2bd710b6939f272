/*
 * Binds RankingListActivity's view fields to the views found under a source view and sends clicks
 * on three FrameLayouts to target.onViewClicked. The constructor looks up each view by id, checks
 * its type and stores it on the target. It keeps the three clickable views in private fields so
 * that unbind can detach their listeners. unbind nulls every field the constructor set, removes
 * those listeners and then clears target, so calling it a second time throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class RankingListActivity_ViewBinding<T extends RankingListActivity> implements Unbinder {
  /**
   * The activity whose fields get filled; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Set only in the constructor and kept so unbind can remove this frame's click listener; the two
   * fields below play the same role for the other clickable frames.
   */
  private View view2131624236;

  private View view2131624240;

  private View view2131624238;

  @UiThread
  public RankingListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, quoting the description string, so the layout
    // must contain every view listed here; castView then checks that the view is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.act_rank_hot_fl, "field 'actRankHotFl' and method 'onViewClicked'");
    target.actRankHotFl = Utils.castView(view, R.id.act_rank_hot_fl, "field 'actRankHotFl'", FrameLayout.class);
    view2131624236 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps produce one onViewClicked call; all three frames share that handler, which
    // receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that only
    // need a field and no listener.
    target.actRankBestsellerTv = Utils.findRequiredViewAsType(source, R.id.act_rank_bestseller_tv, "field 'actRankBestsellerTv'", TextView.class);
    target.actRankPb = Utils.findRequiredViewAsType(source, R.id.act_rank_pb, "field 'actRankPb'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.act_rank_bestseller_fl, "field 'actRankBestsellerFl' and method 'onViewClicked'");
    target.actRankBestsellerFl = Utils.castView(view, R.id.act_rank_bestseller_fl, "field 'actRankBestsellerFl'", FrameLayout.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_rank_newest_fl, "field 'actRankNewestFl' and method 'onViewClicked'");
    target.actRankNewestFl = Utils.castView(view, R.id.act_rank_newest_fl, "field 'actRankNewestFl'", FrameLayout.class);
    view2131624238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actRankLvp = Utils.findRequiredViewAsType(source, R.id.act_rank_lvp, "field 'actRankLvp'", ListViewPlus.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.actRankHotTv = Utils.findRequiredViewAsType(source, R.id.act_rank_hot_tv, "field 'actRankHotTv'", TextView.class);
    target.actRankNewestTv = Utils.findRequiredViewAsType(source, R.id.act_rank_newest_tv, "field 'actRankNewestTv'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity stop holding views after unbinding.
    target.actRankHotFl = null;
    target.actRankBestsellerTv = null;
    target.actRankPb = null;
    target.actRankBestsellerFl = null;
    target.homeFlIvSs = null;
    target.homeIvSs = null;
    target.itemHomeTvGame = null;
    target.actRankNewestFl = null;
    target.actRankLvp = null;
    target.flBack = null;
    target.itemHomeLl = null;
    target.actRankHotTv = null;
    target.actRankNewestTv = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.back = null;
    target.homeTvSousuo = null;
    target.homeFlIvXz = null;
    target.homeDownSize = null;
    target.homeTvFl = null;

    // Removing each listener drops the anonymous listener's reference to target, so the view no
    // longer keeps the activity reachable.
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;

    this.target = null;
  }
}
