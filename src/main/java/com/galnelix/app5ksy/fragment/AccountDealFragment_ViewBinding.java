/*
 * Generated ButterKnife binder for AccountDealFragment. The constructor looks up every bound view
 * in the source view and assigns it to the target's fields, throwing if an id is missing or has
 * the wrong type. Both clickable frames get a debouncing listener that forwards to onViewClicked.
 * unbind reverses all of this, may run only once, and nulls the fields, removes the listeners and
 * drops its target.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.galnelix.app5ksy.R;

public class AccountDealFragment_ViewBinding<T extends AccountDealFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewFlBack;

  private View viewFlIvXz;

  @UiThread
  public AccountDealFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string becomes part of
    // that error message.
    view = Utils.findRequiredView(source, R.id.fragment_account_deal_fl_back, "field 'fragmentAccountDealFlBack' and method 'onViewClicked'");
    target.fragmentAccountDealFlBack = Utils.castView(view, R.id.fragment_account_deal_fl_back, "field 'fragmentAccountDealFlBack'", FrameLayout.class);
    viewFlBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so double taps do not start the notice
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks that the view is of the given class before assigning it.
    target.fragmentAccountDealViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_account_deal_viewPager, "field 'fragmentAccountDealViewPager'", ViewPager.class);
    target.fragmentAccountDealIvXz = Utils.findRequiredViewAsType(source, R.id.fragment_account_deal_iv_xz, "field 'fragmentAccountDealIvXz'", ImageView.class);
    target.fragmentAccountDealDownSize = Utils.findRequiredViewAsType(source, R.id.fragment_account_deal_down_size, "field 'fragmentAccountDealDownSize'", TextView.class);
    target.fragmentAccountDealTabs = Utils.findRequiredViewAsType(source, R.id.fragment_account_deal_tabs, "field 'fragmentAccountDealTabs'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_account_deal_fl_iv_xz, "field 'fragmentAccountDealFlIvXz' and method 'onViewClicked'");
    target.fragmentAccountDealFlIvXz = Utils.castView(view, R.id.fragment_account_deal_fl_iv_xz, "field 'fragmentAccountDealFlIvXz'", FrameLayout.class);
    viewFlIvXz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentAccountDealBack = Utils.findRequiredViewAsType(source, R.id.fragment_account_deal_back, "field 'fragmentAccountDealBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentAccountDealFlBack = null;
    target.fragmentAccountDealViewPager = null;
    target.fragmentAccountDealIvXz = null;
    target.fragmentAccountDealDownSize = null;
    target.fragmentAccountDealTabs = null;
    target.fragmentAccountDealFlIvXz = null;
    target.fragmentAccountDealBack = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewFlIvXz.setOnClickListener(null);
    viewFlIvXz = null;

    this.target = null;
  }
}
