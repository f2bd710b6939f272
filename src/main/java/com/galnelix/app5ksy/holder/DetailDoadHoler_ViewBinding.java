/*
 * Looks up the CirProgressButton in the holder's item view and stores it on the holder; unbind()
 * clears it again, and a second unbind() throws instead of passing silently.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.CirProgressButton;

/**
 * Binds the download button, the only field this holder annotates.
 */
public class DetailDoadHoler_ViewBinding<T extends DetailDoadHoler> implements Unbinder {
    protected T target;

    @UiThread
    public DetailDoadHoler_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a
        // CirProgressButton, and the quoted field name goes into that error message.
        target.mAppDetailProgressBtn = Utils.findRequiredViewAsType(source, R.id.item_app_doad_btn, "field 'mAppDetailProgressBtn'", CirProgressButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAppDetailProgressBtn = null;

        this.target = null;
    }
}
