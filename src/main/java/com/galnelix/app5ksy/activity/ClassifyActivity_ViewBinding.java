/*
 * Binds the views of the ClassifyActivity layout to that activity's fields and clears them again.
 * The constructor finds each required id in the source view and assigns it, typed, to the target's
 * field. unbind nulls the same fields and then the target. ClassifyActivity calls ButterKnife.bind
 * with its inflated layout before touching these fields. unbind works once, and a second call
 * throws.
 */
package com.galnelix.app5ksy.activity;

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

public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
  /**
   * Null after unbind, and that null is what the guard below checks.
   */
  protected T target;

  /**
   * Every lookup is required, so the layout inflated in initSuccessView must contain all thirteen
   * ids with matching widget types. Otherwise construction fails, naming the quoted field.
   */
  @UiThread
  public ClassifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.actClassifyNull = Utils.findRequiredViewAsType(source, R.id.act_classify_null, "field 'actClassifyNull'", TextView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    // Typed as ScrollView because it is the container that inits clears and then fills with the
    // tag FlowLayout.
    target.actClassifyRecordContainer = Utils.findRequiredViewAsType(source, R.id.act_classify_record_container, "field 'actClassifyRecordContainer'", ScrollView.class);
    target.actClassifyLv = Utils.findRequiredViewAsType(source, R.id.act_classify_lv, "field 'actClassifyLv'", ListView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.actClassifyPb = Utils.findRequiredViewAsType(source, R.id.act_classify_pb, "field 'actClassifyPb'", ProgressBar.class);
  }

  /**
   * Overrides must call through to this method, as the CallSuper annotation marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeIvSs = null;
    target.actClassifyNull = null;
    target.homeTvSousuo = null;
    target.actClassifyRecordContainer = null;
    target.actClassifyLv = null;
    target.homeFlIvXz = null;
    target.homeIvXz = null;
    target.homeLlTitle = null;
    target.homeTvFl = null;
    target.flBack = null;
    target.back = null;
    target.homeFlIvSs = null;
    target.actClassifyPb = null;

    // Releases the activity so that a retained binding object does not keep it alive.
    this.target = null;
  }
}
