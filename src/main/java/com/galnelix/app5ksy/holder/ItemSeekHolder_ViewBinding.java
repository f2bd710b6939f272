/*
 * Binds an ItemSeekHolder to the thirteen views of its inflated layout: the constructor looks up
 * each id under source, casts it to the field's widget type and assigns it, and unbind reverses
 * that. Every lookup is required, so a layout without one of these ids fails during construction
 * instead of leaving a null field. Only item_game_iv_gurl gets a click listener, which forwards to
 * the holder's no-argument onClick. The target field marks whether the binding is live, so unbind
 * can run only once, after construction.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.MyGridView;
import com.galnelix.app5ksy.view.ProgressView;

public class ItemSeekHolder_ViewBinding<T extends ItemSeekHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the holder's field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View itemGameIvGurlView;

  @UiThread
  public ItemSeekHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.itemGameIv = Utils.findRequiredViewAsType(source, R.id.item_game_iv, "field 'itemGameIv'", ImageView.class);
    target.itemSeekGameNull = Utils.findRequiredViewAsType(source, R.id.item_seek_game_null, "field 'itemSeekGameNull'", LinearLayout.class);
    target.itemSeekGameV = Utils.findRequiredView(source, R.id.item_seek_game_v, "field 'itemSeekGameV'");
    target.itemSeekGameLl = Utils.findRequiredViewAsType(source, R.id.item_seek_game_ll, "field 'itemSeekGameLl'", LinearLayout.class);
    target.itemSeekIvGf = Utils.findRequiredViewAsType(source, R.id.item_seek_iv_gf, "field 'itemSeekIvGf'", ImageView.class);
    target.itemGameZhe = Utils.findRequiredViewAsType(source, R.id.item_game_zhe, "field 'itemGameZhe'", TextView.class);
    target.itemSeekGameHas = Utils.findRequiredViewAsType(source, R.id.item_seek_game_has, "field 'itemSeekGameHas'", LinearLayout.class);
    target.itemSeekGameTv = Utils.findRequiredViewAsType(source, R.id.item_seek_game_tv, "field 'itemSeekGameTv'", TextView.class);
    target.itemSeekGameMygv = Utils.findRequiredViewAsType(source, R.id.item_seek_game_mygv, "field 'itemSeekGameMygv'", MyGridView.class);
    // Fetched untyped first because the same view serves both as the ImageView field and as the
    // listener host.
    view = Utils.findRequiredView(source, R.id.item_game_iv_gurl, "field 'itemGameIvGurl' and method 'onClick'");
    target.itemGameIvGurl = Utils.castView(view, R.id.item_game_iv_gurl, "field 'itemGameIvGurl'", ImageView.class);
    itemGameIvGurlView = view;
    // Debouncing ignores further clicks until the main thread has run a reset posted after the
    // first click, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.itemGameName = Utils.findRequiredViewAsType(source, R.id.item_game_name, "field 'itemGameName'", TextView.class);
    target.itemSeekTimeFl = Utils.findRequiredViewAsType(source, R.id.item_seek_time_fl, "field 'itemSeekTimeFl'", FrameLayout.class);
    target.itemSeekPv = Utils.findRequiredViewAsType(source, R.id.item_seek_pv, "field 'itemSeekPv'", ProgressView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing stops a second call from reaching the
    // listener reset on a nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemGameIv = null;
    target.itemSeekGameNull = null;
    target.itemSeekGameV = null;
    target.itemSeekGameLl = null;
    target.itemSeekIvGf = null;
    target.itemGameZhe = null;
    target.itemSeekGameHas = null;
    target.itemSeekGameTv = null;
    target.itemSeekGameMygv = null;
    target.itemGameIvGurl = null;
    target.itemGameName = null;
    target.itemSeekTimeFl = null;
    target.itemSeekPv = null;

    // Detaching the listener drops the anonymous class's captured target, so the holder is not
    // kept alive through the view.
    itemGameIvGurlView.setOnClickListener(null);
    itemGameIvGurlView = null;

    this.target = null;
  }
}
