/*
 * Binds GameServiceFragment's listView to the fragment_td_rv view inside a given root view,
 * failing if that view is missing or of another type, and clears it again on unbind.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class GameServiceFragment_ViewBinding<T extends GameServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GameServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_td_rv, "field 'listView'", ListViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
