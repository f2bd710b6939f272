/*
 * Fills the dialog activity's four view fields from the source view, failing with an exception
 * when an id is missing or has the wrong type. It attaches a debounced listener to the button,
 * which calls onViewClicked. unbind nulls the fields, removes that listener and clears target, and
 * throws if it is called twice.
 */
package com.galnelix.app5ksy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.MyTextView;

/**
 * Binds the customer-service dialog (ButterKnife.bind(activity) passes the decor view) and routes
 * taps on its button to onViewClicked().
 */
public class CustomDialogActivity_ViewBinding<T extends CustomDialogActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the listener after the field has been nulled.
     */
    private View itemDialogWxBtnView;

    @UiThread
    public CustomDialogActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.itemDialogWxIcon = Utils.findRequiredViewAsType(source, R.id.item_dialog_wx_icon, "field 'itemDialogWxIcon'", ImageView.class);
        target.itemDialogWxName = Utils.findRequiredViewAsType(source, R.id.item_dialog_wx_name, "field 'itemDialogWxName'", MyTextView.class);
        // Fetched once, then cast, stored and given the listener, all on the same view instance.
        view = Utils.findRequiredView(source, R.id.item_dialog_wx_btn, "field 'itemDialogWxBtn' and method 'onViewClicked'");
        target.itemDialogWxBtn = Utils.castView(view, R.id.item_dialog_wx_btn, "field 'itemDialogWxBtn'", TextView.class);
        itemDialogWxBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind, since the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemDialogWxIcon = null;
        target.itemDialogWxName = null;
        target.itemDialogWxBtn = null;
        target.dialog = null;

        // Removing the listener drops the target it captured, so the view no longer holds the
        // activity.
        itemDialogWxBtnView.setOnClickListener(null);
        itemDialogWxBtnView = null;

        this.target = null;
    }
}
