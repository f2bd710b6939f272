/*
 * Binds each CardIDActivity view field to the view with the matching id in the inflated layout,
 * and routes the submit button's clicks to onViewClicked. The constructor fails as soon as a
 * required id is missing or has the wrong type. unbind reverses this by nulling every field,
 * removing the click listener and dropping the target, so it can succeed only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class CardIDActivity_ViewBinding<T extends CardIDActivity> implements Unbinder {
  /**
   * Kept so that unbind can clear the same activity's fields; it is nulled at the end of unbind.
   */
  protected T target;

  /**
   * Keeps the submit button so that unbind can detach its click listener.
   */
  private View view2131624154;

  @UiThread
  public CardIDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
    target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
    target.actCardIdEtPhone = Utils.findRequiredViewAsType(source, R.id.act_card_id_et_phone, "field 'actCardIdEtPhone'", EditText.class);
    target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
    target.homeDownSize = Utils.findRequiredViewAsType(source, R.id.home_down_size, "field 'homeDownSize'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.actCardIdTv = Utils.findRequiredViewAsType(source, R.id.act_card_id_tv, "field 'actCardIdTv'", TextView.class);
    target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
    // The submit button is looked up once and serves both as the bound field and as the click
    // source, which is why the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.act_card_id_submit, "field 'actCardIdSubmit' and method 'onViewClicked'");
    target.actCardIdSubmit = Utils.castView(view, R.id.act_card_id_submit, "field 'actCardIdSubmit'", Button.class);
    view2131624154 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run, so
    // quick repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.actCardIdEtName = Utils.findRequiredViewAsType(source, R.id.act_card_id_et_name, "field 'actCardIdEtName'", EditText.class);
    target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
    target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
    target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
    target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the first call clears it at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHomeLl = null;
    target.homeIvSs = null;
    target.actCardIdEtPhone = null;
    target.homeLlTitle = null;
    target.homeDownSize = null;
    target.back = null;
    target.actCardIdTv = null;
    target.homeFlIvSs = null;
    target.actCardIdSubmit = null;
    target.actCardIdEtName = null;
    target.homeFlIvXz = null;
    target.itemHomeTvGame = null;
    target.homeIvXz = null;
    target.flBack = null;
    target.homeTvFl = null;
    target.homeTvSousuo = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity after unbinding.
    view2131624154.setOnClickListener(null);
    view2131624154 = null;

    this.target = null;
  }
}
