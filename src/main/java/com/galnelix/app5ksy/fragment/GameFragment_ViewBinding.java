/*
 * Binds GameFragment's views by id through ButterKnife and sends clicks from six of them to the
 * fragment's single onViewClicked(View). Each clickable view is kept in its own field so that
 * unbind can detach its listener later. unbind nulls all thirteen bound fields in the fragment,
 * removes those six listeners and clears target, and a second call throws.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class GameFragment_ViewBinding<T extends GameFragment> implements Unbinder {
  /**
   * The fragment that receives the views; it is set to null by unbind.
   */
  protected T target;

  /**
   * Each of these fields holds a clickable view only so that unbind can remove its listener; the
   * names are used as they stand.
   */
  private View view2131624715;

  private View view2131624435;

  private View view2131624434;

  private View view2131624714;

  private View view2131624713;

  private View view2131624431;

  @UiThread
  public GameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the click method; castView then checks that the
    // view is a LinearLayout and fails if it is not.
    view = Utils.findRequiredView(source, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery' and method 'onViewClicked'");
    target.itemHomeSelectorFlQuery = Utils.castView(view, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery'", LinearLayout.class);
    view2131624715 = view;
    // DebouncingOnClickListener ignores a tap that comes too soon after the previous one. The
    // fragment tells the sources apart by the View passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no click handler, so findRequiredViewAsType does the lookup and the cast in
    // one step.
    target.fragmentHomePb = Utils.findRequiredViewAsType(source, R.id.fragment_home_pb, "field 'fragmentHomePb'", AVLoadingIndicatorView.class);
    // The same find, cast, store and listen sequence is used for the image view here.
    view = Utils.findRequiredView(source, R.id.home_timg, "field 'homeTimg' and method 'onViewClicked'");
    target.homeTimg = Utils.castView(view, R.id.home_timg, "field 'homeTimg'", ImageView.class);
    view2131624435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view uses the same pattern, and its taps also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.home_qq, "field 'homeQq' and method 'onViewClicked'");
    target.homeQq = Utils.castView(view, R.id.home_qq, "field 'homeQq'", ImageView.class);
    view2131624434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemHomeSelectorTvQuery = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_query, "field 'itemHomeSelectorTvQuery'", RadioButton.class);
    target.fragmentLHomeIv = Utils.findRequiredViewAsType(source, R.id.fragment_home_iv, "field 'fragmentLHomeIv'", TextView.class);
    // This RadioButton is clickable, unlike itemHomeSelectorTvQuery and itemHomeSelectorTvNoQuery,
    // which are bound without handlers.
    view = Utils.findRequiredView(source, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot' and method 'onViewClicked'");
    target.itemHomeSelectorTvHot = Utils.castView(view, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot'", RadioButton.class);
    view2131624714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemHomeSelectorLl = Utils.findRequiredViewAsType(source, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'", LinearLayout.class);
    // The view is cast to the ListViewPlus type, and binding fails if the layout's view is of
    // another type.
    target.mainLv = Utils.findRequiredViewAsType(source, R.id.main_lv, "field 'mainLv'", ListViewPlus.class);
    view = Utils.findRequiredView(source, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest' and method 'onViewClicked'");
    target.itemHomeSelectorTvNewest = Utils.castView(view, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest'", RadioButton.class);
    view2131624713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeRl = Utils.findRequiredViewAsType(source, R.id.home_rl, "field 'homeRl'", RelativeLayout.class);
    // This is the last of the six clickable views; its listener is also removed in unbind.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view2131624431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemHomeSelectorTvNoQuery = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_no_query, "field 'itemHomeSelectorTvNoQuery'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard stops a repeated unbind from running after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHomeSelectorFlQuery = null;
    target.fragmentHomePb = null;
    target.homeTimg = null;
    target.homeQq = null;
    target.itemHomeSelectorTvQuery = null;
    target.fragmentLHomeIv = null;
    target.itemHomeSelectorTvHot = null;
    target.itemHomeSelectorLl = null;
    target.mainLv = null;
    target.itemHomeSelectorTvNewest = null;
    target.homeRl = null;
    target.search = null;
    target.itemHomeSelectorTvNoQuery = null;

    // Removing the listeners stops these views from keeping a reference back to target through the
    // anonymous listeners.
    view2131624715.setOnClickListener(null);
    view2131624715 = null;
    view2131624435.setOnClickListener(null);
    view2131624435 = null;
    view2131624434.setOnClickListener(null);
    view2131624434 = null;
    view2131624714.setOnClickListener(null);
    view2131624714 = null;
    view2131624713.setOnClickListener(null);
    view2131624713 = null;
    view2131624431.setOnClickListener(null);
    view2131624431 = null;

    // target is cleared last, so any later call fails the guard above.
    this.target = null;
  }
}
