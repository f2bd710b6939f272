/*
 * Binds the detail screen's views to the activity's fields. The constructor runs once the layout
 * has been inflated. It looks up each view in `source` by resource id and stores it, cast to the
 * expected widget type, in the matching field of `target`. `unbind()` later sets every one of
 * those fields back to null and then drops `target`. The class keeps no other state, so `unbind()`
 * works only once: a second call throws.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.galnelix.app5ksy.R;

/**
 * `T` is the activity, or a subclass of it, that owns the fields being filled in.
 */
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  /**
   * Holds the activity until `unbind()` runs. Null here is how `unbind()` tells that the bindings
   * were already cleared.
   */
  protected T target;

  @UiThread
  public DetailActivity_ViewBinding(T target, View source) {
    // The activity is stored first so that `unbind()` can reach the same fields that the lines
    // below fill in.
    this.target = target;

    // `findRequiredViewAsType` throws `IllegalStateException` if the id is not found in `source`
    // or the view has another type. The quoted text names the field in that error message.
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    // The field `detailIvMe` takes the view whose id is `R.id.back`. The field name and the id
    // differ, so look by id when tracing the layout.
    target.detailIvMe = Utils.findRequiredViewAsType(source, R.id.back, "field 'detailIvMe'", ImageView.class);
    target.flSafeContainer = Utils.findRequiredViewAsType(source, R.id.fl_safe_container, "field 'flSafeContainer'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    // `tabs` and `viewPager` are bound separately here. Connecting them to each other is left to
    // the activity.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.act_detail_tabs, "field 'tabs'", SlidingTabLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.flInfoContainer = Utils.findRequiredViewAsType(source, R.id.fl_info_container, "field 'flInfoContainer'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.act_detail_viewPager, "field 'viewPager'", ViewPager.class);
    target.flDownloadContainer = Utils.findRequiredViewAsType(source, R.id.fl_download_container, "field 'flDownloadContainer'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the null check and the clearing below act on one
    // reference.
    T target = this.target;
    // A second `unbind()` ends here with an exception, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeIvSs = null;
    target.homeTvFl = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.detailIvMe = null;
    target.flSafeContainer = null;
    target.itemHomeTvGame = null;
    target.flBack = null;
    target.tabs = null;
    target.homeFlIvSs = null;
    target.homeDownSize = null;
    target.itemHomeLl = null;
    target.flInfoContainer = null;
    target.viewPager = null;
    target.flDownloadContainer = null;
    target.homeTvSousuo = null;

    // Clearing `target` last is what makes the guard above fire on any later call.
    this.target = null;
  }
}
