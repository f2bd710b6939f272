/*
 * Connects twelve views found under a source view to the matching fields of a NewDeatialActivity,
 * and later clears them. The constructor fills every field at once, and `unbind` sets the same
 * twelve fields back to null. After the constructor, the fields are usable until `unbind` runs,
 * and `unbind` may run only once per binding.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class NewDeatialActivity_ViewBinding<T extends NewDeatialActivity> implements Unbinder {
  /**
   * Holds the activity from construction until `unbind`; `unbind` treats null here as meaning the
   * bindings are already cleared.
   */
  protected T target;

  @UiThread
  public NewDeatialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses the view id and must find a view of the given class, or it throws an
    // exception that quotes the field description, so a layout missing any of these ids fails here
    // and not later on use.
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.fhmoyx = Utils.findRequiredViewAsType(source, R.id.fhmoyx, "field 'fhmoyx'", ImageView.class);
    target.actWebBack = Utils.findRequiredViewAsType(source, R.id.act_web_back, "field 'actWebBack'", Button.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_detail, "field 'webView'", WebView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call reaches this line with a null target and throws, instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBack = null;
    target.fhmoyx = null;
    target.actWebBack = null;
    target.homeFlIvXz = null;
    target.webView = null;
    target.homeTvSousuo = null;
    target.back = null;
    target.homeLlTitle = null;
    target.homeIvXz = null;
    target.homeFlIvSs = null;
    target.mProgressBar = null;
    target.homeIvSs = null;

    // Dropping the reference last lets the binding stop keeping the activity reachable and marks
    // this binding as spent.
    this.target = null;
  }
}
