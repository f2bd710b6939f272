/*
 * Finds the MZBannerView with id banner and stores it on the holder's banner field; unbind() nulls
 * it and then the target, so any later unbind() throws.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds the banner.
 */
public class HomePictureHolder_ViewBinding<T extends HomePictureHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomePictureHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The cast to MZBannerView is checked, so a different view under this id fails here rather
        // than at first use.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;

        this.target = null;
    }
}
