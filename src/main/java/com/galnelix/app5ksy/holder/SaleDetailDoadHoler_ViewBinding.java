/*
 * Finds the CirSaleProgressButton, stores it on the holder and routes its taps to onViewClicked(),
 * which gets no view argument since only one view is clickable; unbind() clears the field and the
 * listener, and throws if run twice.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.view.CirSaleProgressButton;

/**
 * Binds the download button of an account on sale; taps go to onViewClicked().
 */
public class SaleDetailDoadHoler_ViewBinding<T extends SaleDetailDoadHoler> implements Unbinder {
    protected T target;

    /**
     * Kept so the listener can still be removed after target.itemSaleDoadBtn is nulled.
     */
    private View itemSaleDoadBtnView;

    @UiThread
    public SaleDetailDoadHoler_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.item_sale_doad_btn, "field 'itemSaleDoadBtn' and method 'onViewClicked'");
        target.itemSaleDoadBtn = Utils.castView(view, R.id.item_sale_doad_btn, "field 'itemSaleDoadBtn'", CirSaleProgressButton.class);
        itemSaleDoadBtnView = view;
        // Debouncing means a double tap on the button calls onViewClicked() once, not twice.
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

        target.itemSaleDoadBtn = null;

        itemSaleDoadBtnView.setOnClickListener(null);
        itemSaleDoadBtnView = null;

        this.target = null;
    }
}
