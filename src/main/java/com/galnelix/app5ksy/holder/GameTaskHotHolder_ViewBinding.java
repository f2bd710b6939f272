/*
 * Binds the grid views of a GameTaskHotHolder, found under a root view, onto the holder's fields,
 * and sends clicks on four linear layouts to the holder's onClick. unbind undoes all of it. The
 * constructor looks up each view by resource id, and ButterKnife's required lookups throw when an
 * id is absent. The four clickable views are also kept in private fields, so unbind can still
 * reach them after it has nulled the holder's fields. unbind works once; a second call throws.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class GameTaskHotHolder_ViewBinding<T extends GameTaskHotHolder> implements Unbinder {
  /**
   * Set from construction until unbind. unbind uses its null value to detect that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own field is set to null.
   */
  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  private View viewLl0;

  @UiThread
  public GameTaskHotHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that is thrown when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
    target.actManageGridLl1 = Utils.castView(view, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'", LinearLayout.class);
    viewLl1 = view;
    // The debouncing listener drops a click that arrives before the previous one's re-enable has
    // been posted. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
    target.actManageGridLl2 = Utils.castView(view, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no private copy is
    // kept.
    target.actManageGridTv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
    target.actManageGridLl3 = Utils.castView(view, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridIv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'", ImageView.class);
    target.actManageGridTv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'", TextView.class);
    target.actManageGridIv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'", ImageView.class);
    target.actManageGridIv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'", ImageView.class);
    target.actManageGridIv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'", ImageView.class);
    target.actManageGridTv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
    target.actManageGridLl0 = Utils.castView(view, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'", LinearLayout.class);
    viewLl0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridTv = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'", TextView.class);
    target.actManageGridTv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every injected field lets the holder drop its references to the view tree.
    target.actManageGridLl1 = null;
    target.actManageGridLl2 = null;
    target.actManageGridTv2 = null;
    target.actManageGridLl3 = null;
    target.actManageGridIv2 = null;
    target.actManageGridTv1 = null;
    target.actManageGridIv0 = null;
    target.actManageGridIv1 = null;
    target.actManageGridIv3 = null;
    target.actManageGridTv3 = null;
    target.actManageGridLl0 = null;
    target.actManageGridTv = null;
    target.actManageGridTv0 = null;

    // Listeners go through the private copies, because the target's fields were nulled just above.
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
    viewLl0.setOnClickListener(null);
    viewLl0 = null;

    this.target = null;
  }
}
