/*
 * ButterKnife binding for DetailFramgent: the constructor finds the three container FrameLayouts
 * in source by id and assigns them to the target, failing if any is absent or not a FrameLayout.
 * unbind nulls all three fields and the target; a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class DetailFramgent_ViewBinding<T extends DetailFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public DetailFramgent_ViewBinding(T target, View source) {
    this.target = target;

    target.flDesContainer = Utils.findRequiredViewAsType(source, R.id.fl_des_container, "field 'flDesContainer'", FrameLayout.class);
    target.flPicContainer = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'flPicContainer'", FrameLayout.class);
    target.flNoticeContainer = Utils.findRequiredViewAsType(source, R.id.fl_notice_container, "field 'flNoticeContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flDesContainer = null;
    target.flPicContainer = null;
    target.flNoticeContainer = null;

    this.target = null;
  }
}
