/*
 * Connects PlatformMoneyActivity's fields to its layout. The constructor finds each required view
 * in the source view, casts it and stores it on the target. The amount input, the six radio
 * buttons and the confirm button each get a debouncing listener that forwards to the target's
 * single onClick. Those eight views are also held in this object's fields so that unbind can strip
 * their listeners. Binding runs on the UI thread once per inflated layout. unbind clears every
 * field and listener and throws if called again.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class PlatformMoneyActivity_ViewBinding<T extends PlatformMoneyActivity> implements Unbinder {
  /**
   * This is the bound activity. unbind nulls it, and the unbind guard relies on that.
   */
  protected T target;

  /**
   * Kept only for listener removal in unbind; the seven view fields after it do the same for the
   * other clickable views.
   */
  private View view2131624227;

  private View view2131624235;

  private View view2131624231;

  private View view2131624233;

  private View view2131624234;

  private View view2131624229;

  private View view2131624232;

  private View view2131624230;

  @UiThread
  public PlatformMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from the layout.
    // castView throws likewise if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.act_platform_money_et_money, "field 'actPlatformMoneyEtMoney' and method 'onClick'");
    target.actPlatformMoneyEtMoney = Utils.castView(view, R.id.act_platform_money_et_money, "field 'actPlatformMoneyEtMoney'", EditText.class);
    view2131624227 = view;
    // A tap on the text field reaches onClick so it can clear the preset selection. Debouncing
    // drops a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    // The confirm button uses the same onClick, which branches on its id to validate the amount
    // and start payment.
    view = Utils.findRequiredView(source, R.id.act_platform_money_tv_watch, "field 'actPlatformMoneyTvWatch' and method 'onClick'");
    target.actPlatformMoneyTvWatch = Utils.castView(view, R.id.act_platform_money_tv_watch, "field 'actPlatformMoneyTvWatch'", Button.class);
    view2131624235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons are looked up in no particular id order. Each lookup is independent, and
    // all of them route to one handler, so the order has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.rd_30, "field 'rd30' and method 'onClick'");
    target.rd30 = Utils.castView(view, R.id.rd_30, "field 'rd30'", RadioButton.class);
    view2131624231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rd_50, "field 'rd50' and method 'onClick'");
    target.rd50 = Utils.castView(view, R.id.rd_50, "field 'rd50'", RadioButton.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actPlatformMoneyTv = Utils.findRequiredViewAsType(source, R.id.act_platform_money_tv, "field 'actPlatformMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rd_60, "field 'rd60' and method 'onClick'");
    target.rd60 = Utils.castView(view, R.id.rd_60, "field 'rd60'", RadioButton.class);
    view2131624234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rd_10, "field 'rd10' and method 'onClick'");
    target.rd10 = Utils.castView(view, R.id.rd_10, "field 'rd10'", RadioButton.class);
    view2131624229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_40, "field 'rd40' and method 'onClick'");
    target.rd40 = Utils.castView(view, R.id.rd_40, "field 'rd40'", RadioButton.class);
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The group itself gets no listener. Selection changes reach the activity only through the
    // per-button clicks bound above.
    target.moneyGroup = Utils.findRequiredViewAsType(source, R.id.money_group, "field 'moneyGroup'", RadioGroup.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rd_20, "field 'rd20' and method 'onClick'");
    target.rd20 = Utils.castView(view, R.id.rd_20, "field 'rd20'", RadioButton.class);
    view2131624230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the activity's references to views of the released layout.
    target.actPlatformMoneyEtMoney = null;
    target.homeFlIvXz = null;
    target.actPlatformMoneyTvWatch = null;
    target.rd30 = null;
    target.homeFlIvSs = null;
    target.flBack = null;
    target.homeLlTitle = null;
    target.rd50 = null;
    target.actPlatformMoneyTv = null;
    target.rd60 = null;
    target.homeIvSs = null;
    target.rd10 = null;
    target.rd40 = null;
    target.back = null;
    target.moneyGroup = null;
    target.homeTvFl = null;
    target.rd20 = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    view2131624227.setOnClickListener(null);
    view2131624227 = null;
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
    view2131624231.setOnClickListener(null);
    view2131624231 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;
    view2131624234.setOnClickListener(null);
    view2131624234 = null;
    view2131624229.setOnClickListener(null);
    view2131624229 = null;
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
    view2131624230.setOnClickListener(null);
    view2131624230 = null;

    // Marks the binding as cleared for the guard at the top of unbind.
    this.target = null;
  }
}
