/*
 * Wires the sale detail layout into a SaleDetailActivity. The constructor looks up each required
 * view under source and stores it in the matching target field. Five of those views also get a
 * debounced click listener that forwards to target.onViewClicked, which tells them apart by the
 * view passed in. Those five views are kept in this object's own fields so that unbind can detach
 * their listeners. Construction runs on the UI thread before the fields are read, and unbind may
 * be called only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.MyGridView;

public class SaleDetailActivity_ViewBinding<T extends SaleDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Holds the action button so unbind can clear its click listener. The four fields below do the
   * same for the dicker image, collect checkbox, QQ text and download frame.
   */
  private View view2131624257;

  private View view2131624252;

  private View view2131624256;

  private View view2131624258;

  private View view2131624249;

  @UiThread
  public SaleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same view is needed twice: cast into the typed
    // field and given a listener. The description string is what the error names if the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.act_sale_detail_btn, "field 'actSaleDetailBtn' and method 'onViewClicked'");
    // castView fails with the field description if the view is not a TextView, rather than leaving
    // a wrong type in the field.
    target.actSaleDetailBtn = Utils.castView(view, R.id.act_sale_detail_btn, "field 'actSaleDetailBtn'", TextView.class);
    view2131624257 = view;
    // The debouncing listener drops further clicks until the main thread has run once more, so a
    // quick double tap calls onViewClicked once. Every clickable view here shares that single
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display content use findRequiredViewAsType, which finds and casts in one
    // step but attaches no listener.
    target.actSaleDetailTvServer = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_tv_server, "field 'actSaleDetailTvServer'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.act_sale_detail_iv_dicker, "field 'actSaleDetailIvDicker' and method 'onViewClicked'");
    target.actSaleDetailIvDicker = Utils.castView(view, R.id.act_sale_detail_iv_dicker, "field 'actSaleDetailIvDicker'", ImageView.class);
    view2131624252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    // Clicks on the CheckBox still reach onViewClicked. CompoundButton toggles its checked state
    // before calling the listener, so the handler sees the new state.
    view = Utils.findRequiredView(source, R.id.act_sale_detail_cb_collect, "field 'actSaleDetailCbCollect' and method 'onViewClicked'");
    target.actSaleDetailCbCollect = Utils.castView(view, R.id.act_sale_detail_cb_collect, "field 'actSaleDetailCbCollect'", CheckBox.class);
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actSaleDetailIvGv = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_iv_gv, "field 'actSaleDetailIvGv'", MyGridView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.actSaleDetailTvTitle = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_tv_title, "field 'actSaleDetailTvTitle'", TextView.class);
    target.actSaleDetailTvTime = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_tv_time, "field 'actSaleDetailTvTime'", TextView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actSaleDetailPb = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_pb, "field 'actSaleDetailPb'", ProgressBar.class);
    target.actSaleDetailIvPic = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_iv_pic, "field 'actSaleDetailIvPic'", ImageView.class);
    target.actSaleDetailTvName = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_tv_name, "field 'actSaleDetailTvName'", TextView.class);
    target.actSaleDetailIvDes = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_iv_des, "field 'actSaleDetailIvDes'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_sale_detail_tv_qq, "field 'actSaleDetailTvQq' and method 'onViewClicked'");
    target.actSaleDetailTvQq = Utils.castView(view, R.id.act_sale_detail_tv_qq, "field 'actSaleDetailTvQq'", TextView.class);
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actSaleDetailTvMoney = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_tv_money, "field 'actSaleDetailTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_sale_detail_iv_download, "field 'actSaleDetailIvDownload' and method 'onViewClicked'");
    // Cast to FrameLayout, so the whole frame, not just an image inside it, receives the click.
    target.actSaleDetailIvDownload = Utils.castView(view, R.id.act_sale_detail_iv_download, "field 'actSaleDetailIvDownload'", FrameLayout.class);
    view2131624249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.actSaleDetailTvId = Utils.findRequiredViewAsType(source, R.id.act_sale_detail_tv_id, "field 'actSaleDetailTvId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. After the first call target is null, so a second call fails
    // fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the view tree be collected even while the activity object lives on.
    // Any code that touches these fields after unbind sees null.
    target.actSaleDetailBtn = null;
    target.actSaleDetailTvServer = null;
    target.homeFlIvSs = null;
    target.actSaleDetailIvDicker = null;
    target.homeIvXz = null;
    target.homeIvSs = null;
    target.actSaleDetailCbCollect = null;
    target.actSaleDetailIvGv = null;
    target.itemHomeTvGame = null;
    target.itemHomeLl = null;
    target.homeTvSousuo = null;
    target.homeTvFl = null;
    target.actSaleDetailTvTitle = null;
    target.actSaleDetailTvTime = null;
    target.homeFlIvXz = null;
    target.actSaleDetailPb = null;
    target.actSaleDetailIvPic = null;
    target.actSaleDetailTvName = null;
    target.actSaleDetailIvDes = null;
    target.homeLlTitle = null;
    target.actSaleDetailTvQq = null;
    target.actSaleDetailTvMoney = null;
    target.actSaleDetailIvDownload = null;
    target.back = null;
    target.flBack = null;
    target.homeDownSize = null;
    target.actSaleDetailTvId = null;

    // Each listener captures target, so removing it stops the view from keeping the activity
    // reachable. The view reference is then dropped too.
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;
    view2131624249.setOnClickListener(null);
    view2131624249 = null;

    // Cleared last, because the fields above are reset through the local copy taken at the start.
    this.target = null;
  }
}
