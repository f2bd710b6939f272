/*
 * Binds GameTaskDetailFramgent's expandable list and progress bar to their views inside a given
 * root view, failing if either is missing or of the wrong type, and nulls both on unbind.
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

public class GameTaskDetailFramgent_ViewBinding<T extends GameTaskDetailFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public GameTaskDetailFramgent_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentTaskElv = Utils.findRequiredViewAsType(source, R.id.fragment_task_elv, "field 'fragmentTaskElv'", ExpandableListView.class);
    target.fragmentTaskPb = Utils.findRequiredViewAsType(source, R.id.fragment_task_pb, "field 'fragmentTaskPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first. Both fields are
    // nulled so the fragment drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentTaskElv = null;
    target.fragmentTaskPb = null;

    this.target = null;
  }
}
