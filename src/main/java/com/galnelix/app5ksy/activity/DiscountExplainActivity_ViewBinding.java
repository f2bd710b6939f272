/*
 * Binds the discount-explanation activity's pager and indicator row from the inflated layout by
 * id. `unbind()` clears both fields and drops the activity, so a second call throws
 * `IllegalStateException`.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class DiscountExplainActivity_ViewBinding<T extends DiscountExplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscountExplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, so the layout must contain both views.
    target.actDiscountExplainVp = Utils.findRequiredViewAsType(source, R.id.act_discount_explain_vp, "field 'actDiscountExplainVp'", ViewPager.class);
    target.actDiscountExplainIndicator = Utils.findRequiredViewAsType(source, R.id.act_discount_explain_indicator, "field 'actDiscountExplainIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actDiscountExplainVp = null;
    target.actDiscountExplainIndicator = null;

    // Nulling `target` makes any later `unbind()` call fail at the guard above.
    this.target = null;
  }
}
