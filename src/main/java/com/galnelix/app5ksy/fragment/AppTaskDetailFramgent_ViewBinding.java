/*
 * Connects AppTaskDetailFramgent's progress bar and expandable list fields to views in an inflated
 * layout and later releases them. The constructor looks each view up by id with a type check.
 * unbind nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class AppTaskDetailFramgent_ViewBinding<T extends AppTaskDetailFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public AppTaskDetailFramgent_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is missing from source or has the wrong view type.
    target.fragmentTaskPb = Utils.findRequiredViewAsType(source, R.id.fragment_task_pb, "field 'fragmentTaskPb'", ProgressBar.class);
    target.fragmentTaskElv = Utils.findRequiredViewAsType(source, R.id.fragment_task_elv, "field 'fragmentTaskElv'", ExpandableListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views of the unbound layout.
    target.fragmentTaskPb = null;
    target.fragmentTaskElv = null;

    this.target = null;
  }
}
