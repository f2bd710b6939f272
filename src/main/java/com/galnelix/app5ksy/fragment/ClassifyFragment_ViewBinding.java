/*
 * Binds the fragment's view fields from an inflated layout and clears them again. The constructor
 * looks up each id in the source view and assigns it, cast to the field's type, to the matching
 * field of the target. unbind sets all those fields to null and then drops the target, so a second
 * call to unbind throws IllegalStateException.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Generic over T, so the same binding serves any subclass of ClassifyFragment.
 */
public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or its view has another type,
   * so the layout must contain all thirteen ids.
   */
  @UiThread
  public ClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.actClassifyLv = Utils.findRequiredViewAsType(source, R.id.act_classify_lv, "field 'actClassifyLv'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.actClassifyPb = Utils.findRequiredViewAsType(source, R.id.act_classify_pb, "field 'actClassifyPb'", ProgressBar.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.actClassifyNull = Utils.findRequiredViewAsType(source, R.id.act_classify_null, "field 'actClassifyNull'", TextView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actClassifyRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_classify_record_container, "field 'actClassifyRecordContainer'", ScrollView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be released while the fragment lives on; code that runs
    // later must allow for them being null.
    target.homeFlIvSs = null;
    target.homeIvSs = null;
    target.actClassifyLv = null;
    target.back = null;
    target.flBack = null;
    target.actClassifyPb = null;
    target.homeTvFl = null;
    target.actClassifyNull = null;
    target.homeFlIvXz = null;
    target.actClassifyRecordContainer = null;
    target.homeLlTitle = null;
    target.homeTvSousuo = null;
    target.homeIvXz = null;

    // Dropping the target is what makes the guard above catch a repeated unbind.
    this.target = null;
  }
}
