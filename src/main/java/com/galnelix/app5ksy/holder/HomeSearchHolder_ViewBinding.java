/*
 * Stores the search label and the search container on the holder and sends container taps to
 * onViewClicked(), which takes no view because only one view is clickable here. unbind() nulls
 * both fields and removes the container's listener.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the search row; a tap anywhere on it goes to onViewClicked().
 */
public class HomeSearchHolder_ViewBinding<T extends HomeSearchHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach the listener after target.search is already null.
     */
    private View searchView;

    @UiThread
    public HomeSearchHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // searchTv is only stored; it gets no listener of its own.
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", FrameLayout.class);
        searchView = view;
        // Debounced, so a quick double tap calls onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchTv = null;
        target.search = null;

        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
