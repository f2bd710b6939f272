/*
 * Assigns TaskInfoHolder's three view fields from views found in source by id, and unbind clears
 * them and the stored target. Because findRequiredViewAsType is used, construction fails if any id
 * is missing or its view has the wrong type.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ProgressView;

public class TaskInfoHolder_ViewBinding<T extends TaskInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.appTaskInfoIvIcon = Utils.findRequiredViewAsType(source, R.id.app_task_info_iv_icon, "field 'appTaskInfoIvIcon'", ImageView.class);
    target.appDetailInfoPv = Utils.findRequiredViewAsType(source, R.id.app_detail_info_pv, "field 'appDetailInfoPv'", ProgressView.class);
    target.appTaskInfoTvName = Utils.findRequiredViewAsType(source, R.id.app_task_info_tv_name, "field 'appTaskInfoTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appTaskInfoIvIcon = null;
    target.appDetailInfoPv = null;
    target.appTaskInfoTvName = null;

    this.target = null;
  }
}
