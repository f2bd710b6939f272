/*
 * Attaches a PurchaseAccountFragment to the views of its layout, and later detaches them. The
 * constructor looks up each view under source by resource id, casts it to the field's declared
 * type and stores it on the target. Five of the views also get a click listener that forwards to
 * target.onViewClicked, and those five are kept in private fields. unbind reverses all of this by
 * nulling the target's view fields, removing the five listeners and dropping the target, so it has
 * to run after the constructor and only once.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.MyGridView;

public class PurchaseAccountFragment_ViewBinding<T extends PurchaseAccountFragment> implements Unbinder {
  /**
   * The fragment being filled in. The constructor sets it and unbind sets it back to null, and
   * unbind treats that null as the sign that unbinding has already happened.
   */
  protected T target;

  /**
   * Each of these five fields holds one view that was given a click listener, so that unbind can
   * reach the view again to remove the listener. Views bound without a listener need no such
   * handle.
   */
  private View view2131624510;

  private View view2131624507;

  private View view2131624523;

  private View view2131624524;

  private View view2131624517;

  /**
   * The string passed with each lookup names the field, and the method where there is one, for the
   * IllegalStateException thrown when the id is missing under source or the view has another type.
   * A layout that lacks any of these ids therefore fails here, not later with a null field. It
   * must run on the UI thread, as annotated.
   */
  @UiThread
  public PurchaseAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fragmentPurchaseAccountIv = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_iv, "field 'fragmentPurchaseAccountIv'", ImageView.class);
    // The view is fetched as a plain View first so that the same object can be cast into the field
    // and also kept in view2131624510 for the listener.
    view = Utils.findRequiredView(source, R.id.fragment_purchase_account_et_account, "field 'fragmentPurchaseAccountEtAccount' and method 'onViewClicked'");
    target.fragmentPurchaseAccountEtAccount = Utils.castView(view, R.id.fragment_purchase_account_et_account, "field 'fragmentPurchaseAccountEtAccount'", TextView.class);
    view2131624510 = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // then hands the clicked view on. All five listeners call the same onViewClicked, each passing
    // its own view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_purchase_account_rl_game, "field 'fragmentPurchaseAccountRlGame' and method 'onViewClicked'");
    target.fragmentPurchaseAccountRlGame = Utils.castView(view, R.id.fragment_purchase_account_rl_game, "field 'fragmentPurchaseAccountRlGame'", RelativeLayout.class);
    view2131624507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_purchase_account_qq, "field 'fPurchaseAccountQq' and method 'onViewClicked'");
    target.fPurchaseAccountQq = Utils.castView(view, R.id.f_purchase_account_qq, "field 'fPurchaseAccountQq'", TextView.class);
    view2131624523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentPurchaseAccountTvName = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_tv_name, "field 'fragmentPurchaseAccountTvName'", TextView.class);
    target.fragmentPurchaseAccountEtDes = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_et_des, "field 'fragmentPurchaseAccountEtDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_purchase_account_btn, "field 'fragmentPurchaseAccountBtn' and method 'onViewClicked'");
    target.fragmentPurchaseAccountBtn = Utils.castView(view, R.id.fragment_purchase_account_btn, "field 'fragmentPurchaseAccountBtn'", Button.class);
    view2131624524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio buttons and their RadioGroup are bound as plain fields, and no click listener
    // is attached to them here.
    target.fPurchaseAccountCbRefuse = Utils.findRequiredViewAsType(source, R.id.f_purchase_account_cb_refuse, "field 'fPurchaseAccountCbRefuse'", RadioButton.class);
    target.fragmentPurchaseAccountEtAreaClothing = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_et_area_clothing, "field 'fragmentPurchaseAccountEtAreaClothing'", EditText.class);
    target.fragmentPurchaseAccountEtMoney = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_et_money, "field 'fragmentPurchaseAccountEtMoney'", EditText.class);
    target.fragmentPurchaseAccountTvMoney = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_tv_money, "field 'fragmentPurchaseAccountTvMoney'", TextView.class);
    target.fragmentPurchaseAccountGv = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_gv, "field 'fragmentPurchaseAccountGv'", MyGridView.class);
    target.fPurchaseAccountCbAccept = Utils.findRequiredViewAsType(source, R.id.f_purchase_account_cb_accept, "field 'fPurchaseAccountCbAccept'", RadioButton.class);
    target.fPurchaseAccountRg = Utils.findRequiredViewAsType(source, R.id.f_purchase_account_rg, "field 'fPurchaseAccountRg'", RadioGroup.class);
    target.fragmentPurchaseAccountEtTitle = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_et_title, "field 'fragmentPurchaseAccountEtTitle'", EditText.class);
    target.fPurchaseAccountEtMinMoney = Utils.findRequiredViewAsType(source, R.id.f_purchase_account_et_min_money, "field 'fPurchaseAccountEtMinMoney'", EditText.class);
    target.fragmentPurchaseAccountPb = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_account_pb, "field 'fragmentPurchaseAccountPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.f_purchase_account_iv_state, "field 'fPurchaseAccountIvState' and method 'onViewClicked'");
    target.fPurchaseAccountIvState = Utils.castView(view, R.id.f_purchase_account_iv_state, "field 'fPurchaseAccountIvState'", ImageView.class);
    view2131624517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the fragment from holding the old view hierarchy after
    // unbinding, so reading any of them afterwards gives null.
    target.fragmentPurchaseAccountIv = null;
    target.fragmentPurchaseAccountEtAccount = null;
    target.fragmentPurchaseAccountRlGame = null;
    target.fPurchaseAccountQq = null;
    target.fragmentPurchaseAccountTvName = null;
    target.fragmentPurchaseAccountEtDes = null;
    target.fragmentPurchaseAccountBtn = null;
    target.fPurchaseAccountCbRefuse = null;
    target.fragmentPurchaseAccountEtAreaClothing = null;
    target.fragmentPurchaseAccountEtMoney = null;
    target.fragmentPurchaseAccountTvMoney = null;
    target.fragmentPurchaseAccountGv = null;
    target.fPurchaseAccountCbAccept = null;
    target.fPurchaseAccountRg = null;
    target.fragmentPurchaseAccountEtTitle = null;
    target.fPurchaseAccountEtMinMoney = null;
    target.fragmentPurchaseAccountPb = null;
    target.fPurchaseAccountIvState = null;

    // Removing each listener cuts the link from the view to the anonymous listener that captures
    // target. This has to happen before the handle is nulled, because the handle is the only
    // reference to that view kept here.
    view2131624510.setOnClickListener(null);
    view2131624510 = null;
    view2131624507.setOnClickListener(null);
    view2131624507 = null;
    view2131624523.setOnClickListener(null);
    view2131624523 = null;
    view2131624524.setOnClickListener(null);
    view2131624524 = null;
    view2131624517.setOnClickListener(null);
    view2131624517 = null;

    // This is set last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
