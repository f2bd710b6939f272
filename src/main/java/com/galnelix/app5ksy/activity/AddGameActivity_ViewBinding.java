/*
 * Fills every @BindView field of AddGameActivity from an inflated view tree and clears them again
 * on unbind. The constructor looks up each id under the source view and checks it against the
 * field's type. unbind sets the same fields to null and then drops the target, so a binding can be
 * unbound only once.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.ClearEditText;
import com.galnelix.app5ksy.view.QuickIndexBar;

/**
 * The type parameter lets this binding serve any subclass of AddGameActivity.
 */
public class AddGameActivity_ViewBinding<T extends AddGameActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception that names the field in the quoted description when the
     * id is missing or the view has a different type. Assignment order does not matter because no
     * field depends on another.
     */
    @UiThread
    public AddGameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.itemHomeLl = Utils.findRequiredViewAsType(source, R.id.item_home_ll, "field 'itemHomeLl'", LinearLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.homeIvXz = Utils.findRequiredViewAsType(source, R.id.home_iv_xz, "field 'homeIvXz'", ImageView.class);
        target.homeFlIvSs = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_ss, "field 'homeFlIvSs'", FrameLayout.class);
        target.actAddTvEmpty = Utils.findRequiredViewAsType(source, R.id.act_add_tv_empty, "field 'actAddTvEmpty'", TextView.class);
        target.homeLlTitle = Utils.findRequiredViewAsType(source, R.id.home_ll_title, "field 'homeLlTitle'", RelativeLayout.class);
        target.countryLvcountry = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", ListView.class);
        target.homeFlIvXz = Utils.findRequiredViewAsType(source, R.id.home_fl_iv_xz, "field 'homeFlIvXz'", FrameLayout.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        target.homeIvSs = Utils.findRequiredViewAsType(source, R.id.home_iv_ss, "field 'homeIvSs'", ImageView.class);
        target.homeTvSousuo = Utils.findRequiredViewAsType(source, R.id.home_tv_sousuo, "field 'homeTvSousuo'", TextView.class);
        target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
        target.homeTvFl = Utils.findRequiredViewAsType(source, R.id.home_tv_fl, "field 'homeTvFl'", FrameLayout.class);
        target.itemHomeTvGame = Utils.findRequiredViewAsType(source, R.id.item_home_tv_game, "field 'itemHomeTvGame'", TextView.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", QuickIndexBar.class);
    }

    /**
     * Nulling the fields stops the activity from holding views after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemHomeLl = null;
        target.back = null;
        target.homeIvXz = null;
        target.homeFlIvSs = null;
        target.actAddTvEmpty = null;
        target.homeLlTitle = null;
        target.countryLvcountry = null;
        target.homeFlIvXz = null;
        target.flBack = null;
        target.homeIvSs = null;
        target.homeTvSousuo = null;
        target.filterEdit = null;
        target.homeTvFl = null;
        target.itemHomeTvGame = null;
        target.dialog = null;
        target.sidrbar = null;

        // Clearing the target marks this binding as used up and triggers the check above on any
        // later call.
        this.target = null;
    }
}
