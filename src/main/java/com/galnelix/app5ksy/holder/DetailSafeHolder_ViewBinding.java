/*
 * Copies three views from an inflated layout into DetailSafeHolder's fields by id, and clears them
 * again on unbind. ButterKnife's findRequiredViewAsType throws if an id is missing or the view has
 * another type. unbind throws on a second call because target is set to null after the first.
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

public class DetailSafeHolder_ViewBinding<T extends DetailSafeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DetailSafeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemDetailSafeAgio = Utils.findRequiredViewAsType(source, R.id.item_detail_safe_agio, "field 'itemDetailSafeAgio'", TextView.class);
    target.itemDetailSafeSize = Utils.findRequiredViewAsType(source, R.id.item_detail_safe_size, "field 'itemDetailSafeSize'", TextView.class);
    target.itemDetailSafeLl = Utils.findRequiredViewAsType(source, R.id.item_detail_safe_ll, "field 'itemDetailSafeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemDetailSafeAgio = null;
    target.itemDetailSafeSize = null;
    target.itemDetailSafeLl = null;

    this.target = null;
  }
}
