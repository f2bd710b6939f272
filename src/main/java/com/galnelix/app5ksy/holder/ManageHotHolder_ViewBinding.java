/*
 * Binds ManageHotHolder's thirteen views by id from the inflated source and routes clicks on the
 * four tile layouts to the holder's onClick. Each tile layout is looked up once, cast to
 * LinearLayout for the holder's field, and also kept in a private View field so its listener can
 * be removed later. unbind nulls all holder fields, detaches the four listeners and clears target,
 * and must follow construction exactly once. Lookup order has no effect, since each view is
 * resolved on its own.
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

public class ManageHotHolder_ViewBinding<T extends ManageHotHolder> implements Unbinder {
  protected T target;

  /**
   * The four tile fields keep listener hosts beside the holder's fields, because unbind nulls
   * those fields before it detaches listeners.
   */
  private View actManageGridLl1View;

  private View actManageGridLl2View;

  private View actManageGridLl3View;

  private View actManageGridLl0View;

  @UiThread
  public ManageHotHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.actManageGridIv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'", ImageView.class);
    target.actManageGridTv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
    target.actManageGridLl1 = Utils.castView(view, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'", LinearLayout.class);
    actManageGridLl1View = view;
    // Passes the clicked view itself so onClick can switch on its id. Debouncing drops a repeat
    // tap that arrives before the main thread runs the reset posted by the first tap; without it,
    // a double tap would start DetailActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
    target.actManageGridLl2 = Utils.castView(view, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'", LinearLayout.class);
    actManageGridLl2View = view;
    // Same forwarding as tile 1; onClick tells the tiles apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridTv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
    target.actManageGridLl3 = Utils.castView(view, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'", LinearLayout.class);
    actManageGridLl3View = view;
    // Same forwarding for tile 3, so every tile reaches the single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridTv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'", TextView.class);
    target.actManageGridTv = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'", TextView.class);
    target.actManageGridIv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'", ImageView.class);
    target.actManageGridTv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'", TextView.class);
    target.actManageGridIv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'", ImageView.class);
    target.actManageGridIv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
    target.actManageGridLl0 = Utils.castView(view, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'", LinearLayout.class);
    actManageGridLl0View = view;
    // Tile 0 is wired last, but lookup order makes no difference to how clicks are dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of calling
    // setOnClickListener on a nulled field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actManageGridIv0 = null;
    target.actManageGridTv2 = null;
    target.actManageGridLl1 = null;
    target.actManageGridLl2 = null;
    target.actManageGridTv0 = null;
    target.actManageGridLl3 = null;
    target.actManageGridTv3 = null;
    target.actManageGridTv = null;
    target.actManageGridIv3 = null;
    target.actManageGridTv1 = null;
    target.actManageGridIv2 = null;
    target.actManageGridIv1 = null;
    target.actManageGridLl0 = null;

    // Removing each listener releases the anonymous class's captured target, so the holder is not
    // kept alive through its tile views.
    actManageGridLl1View.setOnClickListener(null);
    actManageGridLl1View = null;
    actManageGridLl2View.setOnClickListener(null);
    actManageGridLl2View = null;
    actManageGridLl3View.setOnClickListener(null);
    actManageGridLl3View = null;
    actManageGridLl0View.setOnClickListener(null);
    actManageGridLl0View = null;

    this.target = null;
  }
}
