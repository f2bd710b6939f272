/*
 * Binds the six row views of ItemSellAccountHolder by id from the inflated source and clears them
 * in unbind. Every id is required, so a layout missing one fails during construction, and the
 * quoted field name appears in the error. No click listeners are attached, so unbind only has to
 * null fields. target is non-null only from construction until the first unbind.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class ItemSellAccountHolder_ViewBinding<T extends ItemSellAccountHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemSellAccountHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSellAccountTvName = Utils.findRequiredViewAsType(source, R.id.item_sell_account_tv_name, "field 'itemSellAccountTvName'", TextView.class);
    target.itemSellAccountTvServer = Utils.findRequiredViewAsType(source, R.id.item_sell_account_tv_server, "field 'itemSellAccountTvServer'", TextView.class);
    target.itemSellAccountTime = Utils.findRequiredViewAsType(source, R.id.item_sell_account_time, "field 'itemSellAccountTime'", TextView.class);
    target.itemSellAccountIvPic = Utils.findRequiredViewAsType(source, R.id.item_sell_account_iv_pic, "field 'itemSellAccountIvPic'", ImageView.class);
    target.itemSellAccountTvDes = Utils.findRequiredViewAsType(source, R.id.item_sell_account_tv_des, "field 'itemSellAccountTvDes'", TextView.class);
    target.itemSellAccountMoney = Utils.findRequiredViewAsType(source, R.id.item_sell_account_money, "field 'itemSellAccountMoney'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws IllegalStateException instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSellAccountTvName = null;
    target.itemSellAccountTvServer = null;
    target.itemSellAccountTime = null;
    target.itemSellAccountIvPic = null;
    target.itemSellAccountTvDes = null;
    target.itemSellAccountMoney = null;

    this.target = null;
  }
}
