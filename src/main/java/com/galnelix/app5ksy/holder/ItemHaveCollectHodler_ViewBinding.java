/*
 * Connects an ItemHaveCollectHodler to its row view with ButterKnife. The constructor looks up
 * each view by id, stores it in the holder's fields, and routes clicks on the action label to
 * onViewClicked. unbind reverses this by clearing the fields and the click listener, and it can
 * run only once.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class ItemHaveCollectHodler_ViewBinding<T extends ItemHaveCollectHodler> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131624681;

  @UiThread
  public ItemHaveCollectHodler_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so the row layout
    // must contain all seven ids.
    target.itemHaveSellTvDes = Utils.findRequiredViewAsType(source, R.id.item_have_sell_tv_des, "field 'itemHaveSellTvDes'", TextView.class);
    target.itemHaveSellIvPic = Utils.findRequiredViewAsType(source, R.id.item_have_sell_iv_pic, "field 'itemHaveSellIvPic'", ImageView.class);
    target.itemHaveSellMoney = Utils.findRequiredViewAsType(source, R.id.item_have_sell_money, "field 'itemHaveSellMoney'", TextView.class);
    target.itemHaveSellAccountTime = Utils.findRequiredViewAsType(source, R.id.item_have_sell_account_time, "field 'itemHaveSellAccountTime'", TextView.class);
    target.itemHaveSellTvName = Utils.findRequiredViewAsType(source, R.id.item_have_sell_tv_name, "field 'itemHaveSellTvName'", TextView.class);
    target.itemHaveSellTvServer = Utils.findRequiredViewAsType(source, R.id.item_have_sell_tv_server, "field 'itemHaveSellTvServer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_have_sell_delete, "field 'itemHaveSellDelete' and method 'onViewClicked'");
    target.itemHaveSellDelete = Utils.castView(view, R.id.item_have_sell_delete, "field 'itemHaveSellDelete'", TextView.class);
    view2131624681 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHaveSellTvDes = null;
    target.itemHaveSellIvPic = null;
    target.itemHaveSellMoney = null;
    target.itemHaveSellAccountTime = null;
    target.itemHaveSellTvName = null;
    target.itemHaveSellTvServer = null;
    target.itemHaveSellDelete = null;

    view2131624681.setOnClickListener(null);
    view2131624681 = null;

    this.target = null;
  }
}
