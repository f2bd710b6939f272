/*
 * Finds the gallery LinearLayout and assigns it to the holder's idGallery; unbind() sets it back
 * to null and throws if called twice.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the screenshot gallery.
 */
public class DetailPicHolder_ViewBinding<T extends DetailPicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DetailPicHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.idGallery = Utils.findRequiredViewAsType(source, R.id.item_detail_pic_gallery, "field 'idGallery'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran; failing loudly keeps a double unbind from
        // going unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.idGallery = null;

        this.target = null;
    }
}
