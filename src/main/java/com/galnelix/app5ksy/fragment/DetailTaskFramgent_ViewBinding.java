/*
 * Connects DetailTaskFramgent's three FrameLayout fields to views found by id in the inflated
 * layout, and nulls them again on unbind.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class DetailTaskFramgent_ViewBinding<T extends DetailTaskFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public DetailTaskFramgent_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a FrameLayout; the quoted text names the
    // field in that error.
    target.flPicContainer = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'flPicContainer'", FrameLayout.class);
    target.flDesContainer = Utils.findRequiredViewAsType(source, R.id.fl_des_container, "field 'flDesContainer'", FrameLayout.class);
    target.flNoticeContainer = Utils.findRequiredViewAsType(source, R.id.fl_notice_container, "field 'flNoticeContainer'", FrameLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flPicContainer = null;
    target.flDesContainer = null;
    target.flNoticeContainer = null;

    this.target = null;
  }
}
