/*
 * Connects the detail screen's seventeen view fields to views found by id in an inflated layout.
 * The constructor looks up each id in the source view and assigns the result, cast to the field's
 * type, into the target activity. unbind nulls the same fields and drops the target, so it may run
 * only once per binding.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.XCroundRectImageView;

/**
 * T lets this binding serve LiBaoDetailActivity or any subclass of it.
 */
public class LiBaoDetailActivity_ViewBinding<T extends LiBaoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiBaoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message.
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.actLibaoDetailIv = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_iv, "field 'actLibaoDetailIv'", XCroundRectImageView.class);
    target.actLibaoDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_time_tv, "field 'actLibaoDetailTimeTv'", TextView.class);
    target.actLibaoDetailNumTv = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_num_tv, "field 'actLibaoDetailNumTv'", TextView.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.actLibaoDetailContenMethod = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_conten_method, "field 'actLibaoDetailContenMethod'", TextView.class);
    target.actLibaoDetailDitch = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_ditch, "field 'actLibaoDetailDitch'", TextView.class);
    target.actLibaoDetailContent = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_content, "field 'actLibaoDetailContent'", TextView.class);
    target.actLibaoDetailTitle = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_title, "field 'actLibaoDetailTitle'", LinearLayout.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.actLibaoDetailLinqu = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_linqu, "field 'actLibaoDetailLinqu'", Button.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.actLibaoDetailCode = Utils.findRequiredViewAsType(source, R.id.act_libao_detail_code, "field 'actLibaoDetailCode'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTvSousuo = null;
    target.actLibaoDetailIv = null;
    target.actLibaoDetailTimeTv = null;
    target.actLibaoDetailNumTv = null;
    target.homeIvSs = null;
    target.textView = null;
    target.textView2 = null;
    target.actLibaoDetailContenMethod = null;
    target.actLibaoDetailDitch = null;
    target.actLibaoDetailContent = null;
    target.actLibaoDetailTitle = null;
    target.homeLlTitle = null;
    target.actLibaoDetailLinqu = null;
    target.flBack = null;
    target.homeIvXz = null;
    target.actLibaoDetailCode = null;
    target.back = null;

    // Dropping the target reference lets the activity be collected even while this binding is
    // still held.
    this.target = null;
  }
}
