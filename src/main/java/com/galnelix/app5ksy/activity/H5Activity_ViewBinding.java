/*
 * Binds fifteen views of an H5Activity layout to that activity's fields and later clears them
 * again. The constructor looks up each id inside the given source view and casts it to the field's
 * type. ButterKnife's findRequiredViewAsType throws when a view is missing, so the layout must
 * contain every one of these ids. unbind() nulls the same fields and then drops the target, so it
 * can run only once per binding.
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

public class H5Activity_ViewBinding<T extends H5Activity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It is set to null by unbind(), and that null also
   * marks the binding as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread once the layout is inflated. Every lookup is done in source, so
   * source has to be the root that contains all fifteen ids.
   */
  @UiThread
  public H5Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.fragmentH5Rl = Utils.findRequiredViewAsType(source, R.id.fragment_h5_rl, "field 'fragmentH5Rl'", RelativeLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.fragmentH5Lvp = Utils.findRequiredViewAsType(source, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'", ListViewPlus.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.fragmentH5Tv = Utils.findRequiredViewAsType(source, R.id.fragment_h5_tv, "field 'fragmentH5Tv'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHomeLl = null;
    target.homeDownSize = null;
    target.homeTvSousuo = null;
    target.homeIvSs = null;
    target.homeFlIvXz = null;
    target.fragmentH5Rl = null;
    target.itemHomeTvGame = null;
    target.back = null;
    target.homeIvXz = null;
    target.fragmentH5Lvp = null;
    target.homeTvFl = null;
    target.homeFlIvSs = null;
    target.flBack = null;
    target.fragmentH5Tv = null;
    target.homeLlTitle = null;

    // Cleared last, so that a later call trips the check above.
    this.target = null;
  }
}
