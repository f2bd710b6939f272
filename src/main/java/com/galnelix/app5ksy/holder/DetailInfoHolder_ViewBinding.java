/*
 * Binds the nine views of the game-info holder: the constructor finds each required id in the
 * inflated source, checks its type and stores the view in the holder's field, and unbind clears
 * those fields. Click handling and animations are set up by the holder itself, so nothing else is
 * released here. The holder's repeating handler loop is stopped by its own detach listener, not by
 * unbind.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ProgressView;

public class DetailInfoHolder_ViewBinding<T extends DetailInfoHolder> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread after the holder's layout is inflated, once per holder; any missing id
   * throws here with the quoted field name.
   */
  @UiThread
  public DetailInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemDetailInfoZhe = Utils.findRequiredViewAsType(source, R.id.item_detail_info_zhe, "field 'itemDetailInfoZhe'", TextView.class);
    target.appDetailInfoTvSource = Utils.findRequiredViewAsType(source, R.id.app_detail_info_tv_source, "field 'appDetailInfoTvSource'", TextView.class);
    target.coinIv = Utils.findRequiredViewAsType(source, R.id.coin_iv, "field 'coinIv'", ImageView.class);
    target.appDetailInfoIvIcon = Utils.findRequiredViewAsType(source, R.id.app_detail_info_iv_icon, "field 'appDetailInfoIvIcon'", ImageView.class);
    target.itemDetailInfoFl = Utils.findRequiredViewAsType(source, R.id.item_detail_info_fl, "field 'itemDetailInfoFl'", FrameLayout.class);
    target.appDetailInfoTvName = Utils.findRequiredViewAsType(source, R.id.app_detail_info_tv_name, "field 'appDetailInfoTvName'", TextView.class);
    target.itemDetailInfoIvGuang = Utils.findRequiredViewAsType(source, R.id.item_detail_info_iv_guang, "field 'itemDetailInfoIvGuang'", ImageView.class);
    target.appDetailInfoTvAword = Utils.findRequiredViewAsType(source, R.id.app_detail_info_tv_aword, "field 'appDetailInfoTvAword'", TextView.class);
    // ProgressView is the app's own view class; the type check fails at bind time if the layout
    // puts another kind of view under this id.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.app_detail_info_pv, "field 'mProgressView'", ProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemDetailInfoZhe = null;
    target.appDetailInfoTvSource = null;
    target.coinIv = null;
    target.appDetailInfoIvIcon = null;
    target.itemDetailInfoFl = null;
    target.appDetailInfoTvName = null;
    target.itemDetailInfoIvGuang = null;
    target.appDetailInfoTvAword = null;
    target.mProgressView = null;

    this.target = null;
  }
}
