/*
 * Connects the annotated fields of TicklingActivity to the views of a layout: the constructor
 * looks up each id in the source view, checks its type and stores it in the matching target field,
 * failing when a required view is missing. The commit and picture views also get a debouncing
 * click listener that forwards to target.onClick, and they are kept so unbind can detach those
 * listeners. unbind undoes all of this by setting every field and stored view to null, and a
 * second call throws.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class TicklingActivity_ViewBinding<T extends TicklingActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View actTickCommitView;

  private View actTickPicView;

  @UiThread
  public TicklingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is absent or has
    // another type, so the layout must keep every id used below.
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    target.actTickContacts = Utils.findRequiredViewAsType(source, R.id.act_tick_contacts, "field 'actTickContacts'", EditText.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.actTickPb = Utils.findRequiredViewAsType(source, R.id.act_tick_pb, "field 'actTickPb'", ProgressBar.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    // The back id is bound to homeIvMe.
    target.homeIvMe = Utils.findRequiredViewAsType(source, R.id.back, "field 'homeIvMe'", ImageView.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    // Found as a plain View first, so the same instance can be cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.act_tick_commit, "field 'actTickCommit' and method 'onClick'");
    target.actTickCommit = Utils.castView(view, R.id.act_tick_commit, "field 'actTickCommit'", TextView.class);
    actTickCommitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before the activity's own fast-click
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_tick_pic, "field 'actTickPic' and method 'onClick'");
    target.actTickPic = Utils.castView(view, R.id.act_tick_pic, "field 'actTickPic'", ImageView.class);
    actTickPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.actTickContent = Utils.findRequiredViewAsType(source, R.id.act_tick_content, "field 'actTickContent'", EditText.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Blocks a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeTvSousuo = null;
    target.homeFlIvSs = null;
    target.actTickContacts = null;
    target.homeLlTitle = null;
    target.actTickPb = null;
    target.homeFlIvXz = null;
    target.itemHomeLl = null;
    target.homeIvSs = null;
    target.homeIvMe = null;
    target.itemHomeTvGame = null;
    target.actTickCommit = null;
    target.actTickPic = null;
    target.homeIvXz = null;
    target.homeDownSize = null;
    target.gridView = null;
    target.actTickContent = null;
    target.flBack = null;
    target.homeTvFl = null;

    // The listeners hold target, so they are detached along with the field references.
    actTickCommitView.setOnClickListener(null);
    actTickCommitView = null;
    actTickPicView.setOnClickListener(null);
    actTickPicView = null;

    this.target = null;
  }
}
