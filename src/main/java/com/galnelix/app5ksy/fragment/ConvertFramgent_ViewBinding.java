/*
 * ButterKnife binding for ConvertFramgent: the constructor finds both views in source by id and
 * assigns them to the target's fields. findRequiredViewAsType fails if a view is absent or of the
 * wrong type. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class ConvertFramgent_ViewBinding<T extends ConvertFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public ConvertFramgent_ViewBinding(T target, View source) {
    this.target = target;

    target.actFreeSnatchFlTs = Utils.findRequiredViewAsType(source, R.id.act_free_snatch_fl_ts, "field 'actFreeSnatchFlTs'", FrameLayout.class);
    target.fragmentConvertLv = Utils.findRequiredViewAsType(source, R.id.fragment_convert_lv, "field 'fragmentConvertLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actFreeSnatchFlTs = null;
    target.fragmentConvertLv = null;

    this.target = null;
  }
}
