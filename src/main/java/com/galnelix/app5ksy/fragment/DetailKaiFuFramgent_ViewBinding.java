/*
 * The constructor fills the fragment's two fields and attaches one click listener. unbind undoes
 * all three, nulls the saved view, and clears target, so calling it a second time throws.
 */
package com.galnelix.app5ksy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the open-server grid and its empty text; taps on the text go to onClick().
 */
public class DetailKaiFuFramgent_ViewBinding<T extends DetailKaiFuFramgent> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the same view it was set on.
     */
    private View itemDetailKaifuTvView;

    @UiThread
    public DetailKaiFuFramgent_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.itemDetailKaifuGv = Utils.findRequiredViewAsType(source, R.id.item_detail_kaifu_gv, "field 'itemDetailKaifuGv'", GridView.class);
        // This one view is both stored in itemDetailKaifuTv and given the listener, so it is
        // fetched once and then cast separately.
        view = Utils.findRequiredView(source, R.id.item_detail_kaifu_tv, "field 'itemDetailKaifuTv' and method 'onClick'");
        target.itemDetailKaifuTv = Utils.castView(view, R.id.item_detail_kaifu_tv, "field 'itemDetailKaifuTv'", TextView.class);
        itemDetailKaifuTvView = view;
        // The debouncing listener drops taps that come too close after an earlier tap, so
        // target.onClick is not run twice by a double tap.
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

        target.itemDetailKaifuGv = null;
        target.itemDetailKaifuTv = null;

        itemDetailKaifuTvView.setOnClickListener(null);
        itemDetailKaifuTvView = null;

        this.target = null;
    }
}
