/*
 * Wires SellAccountFragment's bound fields to views in an inflated layout and sends clicks on four
 * of them to onViewClicked. The constructor looks up each id in source, casts it to the field's
 * type and keeps the four clickable views so unbind can take their listeners off. unbind clears
 * every field and listener and can run only once per binding.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class SellAccountFragment_ViewBinding<T extends SellAccountFragment> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131624530;

  private View view2131624527;

  private View view2131624528;

  private View view2131624525;

  @UiThread
  public SellAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method, for use in the error raised when a required view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.f_sell_account_fl_succeed_deal, "field 'fSellAccountFlSucceedDeal' and method 'onViewClicked'");
    target.fSellAccountFlSucceedDeal = Utils.castView(view, R.id.f_sell_account_fl_succeed_deal, "field 'fSellAccountFlSucceedDeal'", FrameLayout.class);
    view2131624530 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast to their field type.
    target.fSellAccountTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_sell_account_tv_empty, "field 'fSellAccountTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_sell_account_fl_game, "field 'fSellAccountFlGame' and method 'onViewClicked'");
    target.fSellAccountFlGame = Utils.castView(view, R.id.f_sell_account_fl_game, "field 'fSellAccountFlGame'", LinearLayout.class);
    view2131624527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_sell_account_clear, "field 'fSellAccountClear' and method 'onViewClicked'");
    target.fSellAccountClear = Utils.castView(view, R.id.f_sell_account_clear, "field 'fSellAccountClear'", ImageView.class);
    view2131624528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fSellAccountTvNews = Utils.findRequiredViewAsType(source, R.id.f_sell_account_tv_news, "field 'fSellAccountTvNews'", TextView.class);
    target.fSellAccountGame = Utils.findRequiredViewAsType(source, R.id.f_sell_account_game, "field 'fSellAccountGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_sell_account_fl_news, "field 'fSellAccountFlNews' and method 'onViewClicked'");
    target.fSellAccountFlNews = Utils.castView(view, R.id.f_sell_account_fl_news, "field 'fSellAccountFlNews'", FrameLayout.class);
    view2131624525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fSellAccountLvp = Utils.findRequiredViewAsType(source, R.id.f_sell_account_lvp, "field 'fSellAccountLvp'", ListViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields is what makes the fragment's null checks see that its views are gone.
    target.fSellAccountFlSucceedDeal = null;
    target.fSellAccountTvEmpty = null;
    target.fSellAccountFlGame = null;
    target.fSellAccountClear = null;
    target.fSellAccountTvNews = null;
    target.fSellAccountGame = null;
    target.fSellAccountFlNews = null;
    target.fSellAccountLvp = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    view2131624530.setOnClickListener(null);
    view2131624530 = null;
    view2131624527.setOnClickListener(null);
    view2131624527 = null;
    view2131624528.setOnClickListener(null);
    view2131624528 = null;
    view2131624525.setOnClickListener(null);
    view2131624525 = null;

    this.target = null;
  }
}
