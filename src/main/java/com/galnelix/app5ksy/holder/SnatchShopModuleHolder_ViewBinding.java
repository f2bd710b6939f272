/*
 * ButterKnife view binding for SnatchShopModuleHolder. The constructor looks up each bound id in
 * the source view, casts it to the field's type and stores it on the target. Four of the views
 * also get a click listener that forwards to target.onClick. Those four views are kept so unbind
 * can later clear every field and detach every listener. unbind works once per binding and throws
 * on any further call.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.NoticeView;

public class SnatchShopModuleHolder_ViewBinding<T extends SnatchShopModuleHolder> implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * These four fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131624811;

  private View view2131624814;

  private View view2131624813;

  private View view2131624812;

  @UiThread
  public SnatchShopModuleHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from source; the
    // description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.item_snatch_shop_tv_snatch, "field 'itemSnatchShopTvSnatch' and method 'onClick'");
    target.itemSnatchShopTvSnatch = Utils.castView(view, R.id.item_snatch_shop_tv_snatch, "field 'itemSnatchShopTvSnatch'", TextView.class);
    view2131624811 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_snatch_shop_tv_strategy, "field 'itemSnatchShopTvStrategy' and method 'onClick'");
    target.itemSnatchShopTvStrategy = Utils.castView(view, R.id.item_snatch_shop_tv_strategy, "field 'itemSnatchShopTvStrategy'", TextView.class);
    view2131624814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_snatch_shop_tv_task, "field 'itemSnatchShopTvTask' and method 'onClick'");
    target.itemSnatchShopTvTask = Utils.castView(view, R.id.item_snatch_shop_tv_task, "field 'itemSnatchShopTvTask'", TextView.class);
    view2131624813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The NoticeView, row and divider get no click listener, so they are not kept for unbind.
    target.itemSnatchShopTvTs = Utils.findRequiredViewAsType(source, R.id.item_snatch_shop_tv_ts, "field 'itemSnatchShopTvTs'", NoticeView.class);
    view = Utils.findRequiredView(source, R.id.item_snatch_shop_tv_baby, "field 'itemSnatchShopTvBaby' and method 'onClick'");
    target.itemSnatchShopTvBaby = Utils.castView(view, R.id.item_snatch_shop_tv_baby, "field 'itemSnatchShopTvBaby'", TextView.class);
    view2131624812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemSnatchShopLl = Utils.findRequiredViewAsType(source, R.id.item_snatch_shop_ll, "field 'itemSnatchShopLl'", LinearLayout.class);
    target.itemSnatchShopV = Utils.findRequiredView(source, R.id.item_snatch_shop_v, "field 'itemSnatchShopV'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSnatchShopTvSnatch = null;
    target.itemSnatchShopTvStrategy = null;
    target.itemSnatchShopTvTask = null;
    target.itemSnatchShopTvTs = null;
    target.itemSnatchShopTvBaby = null;
    target.itemSnatchShopLl = null;
    target.itemSnatchShopV = null;

    // Detaching the listeners drops the views' references to the holder.
    view2131624811.setOnClickListener(null);
    view2131624811 = null;
    view2131624814.setOnClickListener(null);
    view2131624814 = null;
    view2131624813.setOnClickListener(null);
    view2131624813 = null;
    view2131624812.setOnClickListener(null);
    view2131624812 = null;

    // Cleared last, so a later unbind call hits the guard above.
    this.target = null;
  }
}
