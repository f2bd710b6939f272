/*
 * Connects MessagePictureHolder to its inflated layout by assigning the pager and its indicator
 * container to the holder's fields. unbind nulls both fields and its own target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class MessagePictureHolder_ViewBinding<T extends MessagePictureHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MessagePictureHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the widget type differs, so the layout must
        // hold a ViewPager and a LinearLayout under these ids.
        target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
        target.homeViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.home_viewpager_indicator, "field 'homeViewpagerIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeViewpager = null;
        target.homeViewpagerIndicator = null;

        this.target = null;
    }
}
