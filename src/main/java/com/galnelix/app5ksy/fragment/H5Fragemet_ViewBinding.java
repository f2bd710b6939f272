/*
 * Connects the fragment's three view fields to the views of the inflated layout and passes clicks
 * on home_qq to its onClick through a debouncing listener. unbind nulls those fields and detaches
 * the click listener, and a second unbind throws IllegalStateException.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class H5Fragemet_ViewBinding<T extends H5Fragemet> implements Unbinder {
  protected T target;

  private View homeQqView;

  @UiThread
  public H5Fragemet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_qq, "field 'homeQq' and method 'onClick'");
    target.homeQq = Utils.castView(view, R.id.home_qq, "field 'homeQq'", ImageView.class);
    homeQqView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so rapid taps on the
    // icon do not start several activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentH5Lvp = Utils.findRequiredViewAsType(source, R.id.fragment_h5_lvp, "field 'fragmentH5Lvp'", ListViewPlus.class);
    target.fragmentH5Tv = Utils.findRequiredViewAsType(source, R.id.fragment_h5_tv, "field 'fragmentH5Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeQq = null;
    target.fragmentH5Lvp = null;
    target.fragmentH5Tv = null;

    homeQqView.setOnClickListener(null);
    homeQqView = null;

    this.target = null;
  }
}
