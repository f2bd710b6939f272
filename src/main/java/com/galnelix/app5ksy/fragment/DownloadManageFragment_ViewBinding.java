/*
 * Connects DownloadManageFragment's empty-state TextView and its ListView to views found by id in
 * the inflated layout, and nulls both on unbind.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class DownloadManageFragment_ViewBinding<T extends DownloadManageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is absent or holds a view of another type, naming the field in the
    // message.
    target.fragmentDownLoadIv = Utils.findRequiredViewAsType(source, R.id.fragment_down_load_iv, "field 'fragmentDownLoadIv'", TextView.class);
    target.fragmentDownLoadLv = Utils.findRequiredViewAsType(source, R.id.fragment_down_load_lv, "field 'fragmentDownLoadLv'", ListView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Each binding can be unbound once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentDownLoadIv = null;
    target.fragmentDownLoadLv = null;

    this.target = null;
  }
}
