/*
 * Binds the views of a hot-task grid holder: the constructor looks up thirteen required views in
 * the inflated source view and stores them in the holder's fields, and unbind releases them. Four
 * of them are LinearLayout rows that also get a click listener forwarding to the holder's single
 * onClick(View), so the holder has to tell the rows apart by the view it receives. The four row
 * views are also kept in this class's own fields, because unbind needs them to remove the
 * listeners after the holder's fields are nulled. The constructor runs once on the UI thread, and
 * unbind may be called only once.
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

/**
 * Generic over the holder type so that subclasses of AppTaskHotHolder can reuse the same binding;
 * target becomes null after unbind, and the second-unbind check tests for exactly that.
 */
public class AppTaskHotHolder_ViewBinding<T extends AppTaskHotHolder> implements Unbinder {
  protected T target;

  /**
   * Each of the four view fields below holds one clickable row between bind and unbind; unbind
   * uses it to clear the listener and then drops it.
   */
  private View view2131624728;

  private View view2131624734;

  private View view2131624737;

  private View view2131624731;

  @UiThread
  public AppTaskHotHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the id is missing from source
    // or the view has another type, so a layout change that removes or retypes one of these ids
    // fails here at bind time rather than later.
    target.actManageGridIv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'", ImageView.class);
    target.actManageGridIv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'", ImageView.class);
    target.actManageGridTv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'", TextView.class);
    // Clickable rows are looked up as plain View first, so the same reference can be stored below
    // for unbind and also cast into the holder's typed field.
    View view = Utils.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
    target.actManageGridLl0 = Utils.castView(view, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'", LinearLayout.class);
    view2131624728 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it is re-enabled on the
    // main thread after the previous one, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
    target.actManageGridLl2 = Utils.castView(view, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'", LinearLayout.class);
    view2131624734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridTv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'", TextView.class);
    target.actManageGridTv = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
    target.actManageGridLl3 = Utils.castView(view, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'", LinearLayout.class);
    view2131624737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridTv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
    target.actManageGridLl1 = Utils.castView(view, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'", LinearLayout.class);
    view2131624731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actManageGridIv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'", ImageView.class);
    target.actManageGridTv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'", TextView.class);
    target.actManageGridIv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actManageGridIv1 = null;
    target.actManageGridIv3 = null;
    target.actManageGridTv1 = null;
    target.actManageGridLl0 = null;
    target.actManageGridLl2 = null;
    target.actManageGridTv2 = null;
    target.actManageGridTv = null;
    target.actManageGridLl3 = null;
    target.actManageGridTv3 = null;
    target.actManageGridLl1 = null;
    target.actManageGridIv2 = null;
    target.actManageGridTv0 = null;
    target.actManageGridIv0 = null;

    // Listeners are removed before the references go away because each anonymous listener holds
    // target; leaving them on the views would keep the holder reachable from the view tree.
    view2131624728.setOnClickListener(null);
    view2131624728 = null;
    view2131624734.setOnClickListener(null);
    view2131624734 = null;
    view2131624737.setOnClickListener(null);
    view2131624737 = null;
    view2131624731.setOnClickListener(null);
    view2131624731 = null;

    this.target = null;
  }
}
