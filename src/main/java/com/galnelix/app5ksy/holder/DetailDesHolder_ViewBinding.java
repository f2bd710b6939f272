/*
 * Binds the four views of the description holder: the constructor looks up each id in the inflated
 * source and stores the view in the holder's field, and unbind nulls those fields again. No click
 * listeners are bound here, because the holder registers its own listener on the root view.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class DetailDesHolder_ViewBinding<T extends DetailDesHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DetailDesHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.appDetailDesTs = Utils.findRequiredViewAsType(source, R.id.app_detail_des_ts, "field 'appDetailDesTs'", TextView.class);
    target.appDetailDesView = Utils.findRequiredViewAsType(source, R.id.app_detail_des_view, "field 'appDetailDesView'", LinearLayout.class);
    target.mAppDetailDesTvDes = Utils.findRequiredViewAsType(source, R.id.app_detail_des_tv_des, "field 'mAppDetailDesTvDes'", TextView.class);
    target.mAppDetailDesIvArrow = Utils.findRequiredViewAsType(source, R.id.app_detail_des_iv_arrow, "field 'mAppDetailDesIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appDetailDesTs = null;
    target.appDetailDesView = null;
    target.mAppDetailDesTvDes = null;
    target.mAppDetailDesIvArrow = null;

    this.target = null;
  }
}
