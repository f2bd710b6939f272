/*
 * Fills the fragment's text and list fields from the layout and hooks one more view only for
 * clicks. unbind reverses both, and calling it a second time throws because target has been
 * cleared.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the gift list and its empty text; the instructions link has no field and only calls
 * onClick().
 */
public class LiBaoFramgent_ViewBinding<T extends LiBaoFramgent> implements Unbinder {
    protected T target;

    /**
     * The only reference to the click-only view, kept so unbind can remove its listener.
     */
    private View fragmentLbGrzxView;

    @UiThread
    public LiBaoFramgent_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view with this id must be a TextView, or the type check fails.
        target.fragmentLbIv = Utils.findRequiredViewAsType(source, R.id.fragment_lb_iv, "field 'fragmentLbIv'", TextView.class);
        target.fragmentLbLv = Utils.findRequiredViewAsType(source, R.id.fragment_lb_lv, "field 'fragmentLbLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.fragment_lb_grzx, "method 'onClick'");
        fragmentLbGrzxView = view;
        // Debounced, so quick repeated taps run target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragmentLbIv = null;
        target.fragmentLbLv = null;

        fragmentLbGrzxView.setOnClickListener(null);
        fragmentLbGrzxView = null;

        this.target = null;
    }
}
