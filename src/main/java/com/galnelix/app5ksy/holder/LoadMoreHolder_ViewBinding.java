/*
 * Binds LoadMoreHolder's retry container, retry text and loading container by id, and nulls them
 * in unbind. Every id is required, and this binding attaches no listeners, so the retry area gets
 * no click handling from it.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class LoadMoreHolder_ViewBinding<T extends LoadMoreHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoadMoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLoadmoreContainerRetry = Utils.findRequiredViewAsType(source, R.id.item_loadmore_container_retry, "field 'itemLoadmoreContainerRetry'", LinearLayout.class);
    target.itemLoadmoreTvRetry = Utils.findRequiredViewAsType(source, R.id.item_loadmore_tv_retry, "field 'itemLoadmoreTvRetry'", TextView.class);
    target.itemLoadmoreContainerLoading = Utils.findRequiredViewAsType(source, R.id.item_loadmore_container_loading, "field 'itemLoadmoreContainerLoading'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLoadmoreContainerRetry = null;
    target.itemLoadmoreTvRetry = null;
    target.itemLoadmoreContainerLoading = null;

    this.target = null;
  }
}
