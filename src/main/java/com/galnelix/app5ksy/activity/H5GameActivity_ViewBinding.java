/*
 * Fills the activity's single WebView field from the source view, throwing when the id is missing
 * or is not a WebView; unbind nulls the field and throws on a second call.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the game page's WebView (ButterKnife.bind(activity) passes the decor view).
 */
public class H5GameActivity_ViewBinding<T extends H5GameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public H5GameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.actH5gameWb = Utils.findRequiredViewAsType(source, R.id.act_h5game_wb, "field 'actH5gameWb'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actH5gameWb = null;

        this.target = null;
    }
}
