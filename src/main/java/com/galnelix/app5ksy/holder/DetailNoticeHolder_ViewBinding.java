/*
 * Finds the three views of the news row and stores them on the holder, registering the same kind
 * of click listener on the title and on the more container; unbind() reverses both steps. The two
 * clickable views are also kept in this class, because unbind() removes their listeners after the
 * holder's fields have already been set to null.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the news row; taps on its title and on "more" go to onClick(View), which switches on the
 * view id.
 */
public class DetailNoticeHolder_ViewBinding<T extends DetailNoticeHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach this view's listener once the holder's own field is null.
     */
    private View itemViewNoticeZxTitleView;

    private View itemViewNoticeZxMoreView;

    @UiThread
    public DetailNoticeHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener; castView then checks the type, so a
        // view of the wrong type fails here with the quoted field name.
        view = Utils.findRequiredView(source, R.id.item_view_notice_zx_title, "field 'itemViewNoticeZxTitle' and method 'onClick'");
        target.itemViewNoticeZxTitle = Utils.castView(view, R.id.item_view_notice_zx_title, "field 'itemViewNoticeZxTitle'", TextView.class);
        itemViewNoticeZxTitleView = view;
        // The debouncing listener ignores further clicks until its re-enable has run, so a double
        // tap reaches onClick once; p0 is the tapped view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_view_notice_zx_more, "field 'itemViewNoticeZxMore' and method 'onClick'");
        target.itemViewNoticeZxMore = Utils.castView(view, R.id.item_view_notice_zx_more, "field 'itemViewNoticeZxMore'", LinearLayout.class);
        itemViewNoticeZxMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemViewNoticeZx = Utils.findRequiredViewAsType(source, R.id.item_view_notice_zx, "field 'itemViewNoticeZx'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemViewNoticeZxTitle = null;
        target.itemViewNoticeZxMore = null;
        target.itemViewNoticeZx = null;

        itemViewNoticeZxTitleView.setOnClickListener(null);
        itemViewNoticeZxTitleView = null;
        itemViewNoticeZxMoreView.setOnClickListener(null);
        itemViewNoticeZxMoreView = null;

        this.target = null;
    }
}
