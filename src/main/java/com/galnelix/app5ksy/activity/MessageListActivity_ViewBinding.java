/*
 * Binds the fourteen @BindView fields of a MessageListActivity from an inflated layout, and later
 * clears them again. The constructor looks up each id in source and assigns the view to the
 * matching target field. unbind nulls those fields and drops the target, after which a second
 * unbind call throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ListViewPlus;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing from source or its view
   * has a different type. So a layout that lacks any one of these ids cannot be bound at all.
   */
  @UiThread
  public MessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.actMessageTv = Utils.findRequiredViewAsType(source, R.id.act_message_tv, "field 'actMessageTv'", TextView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.actMessageList = Utils.findRequiredViewAsType(source, R.id.act_message_list, "field 'actMessageList'", ListViewPlus.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
  }

  /**
   * Releases every view reference held by the activity; it can succeed only once per binding,
   * because the target is nulled at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeIvXz = null;
    target.homeFlIvXz = null;
    target.actMessageTv = null;
    target.flBack = null;
    target.back = null;
    target.homeFlIvSs = null;
    target.actMessageList = null;
    target.itemHomeLl = null;
    target.homeIvSs = null;
    target.homeTvSousuo = null;
    target.homeDownSize = null;
    target.itemHomeTvGame = null;
    target.homeLlTitle = null;
    target.homeTvFl = null;

    this.target = null;
  }
}
