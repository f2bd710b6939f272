/*
 * Finds six views of the selector row, four RadioButtons and two LinearLayouts, and assigns each
 * to the holder; unbind() nulls the same six and then the target. With no listeners registered,
 * there are no views to keep beyond the target.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

/**
 * Binds the newest / hot / filter row. The holder sets its own click listeners.
 */
public class HomeSelectorHolder_ViewBinding<T extends HomeSelectorHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeSelectorHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type; the first failure
        // stops the constructor and leaves the later fields unset.
        target.itemHomeSelectorTvHot = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_hot, "field 'itemHomeSelectorTvHot'", RadioButton.class);
        target.itemHomeSelectorLl = Utils.findRequiredViewAsType(source, R.id.item_home_selector_ll, "field 'itemHomeSelectorLl'", LinearLayout.class);
        target.itemHomeSelectorTvNewest = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_newest, "field 'itemHomeSelectorTvNewest'", RadioButton.class);
        target.itemHomeSelectorTvNoQuery = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_no_query, "field 'itemHomeSelectorTvNoQuery'", RadioButton.class);
        target.itemHomeSelectorTvQuery = Utils.findRequiredViewAsType(source, R.id.item_home_selector_tv_query, "field 'itemHomeSelectorTvQuery'", RadioButton.class);
        target.itemHomeSelectorFlQuery = Utils.findRequiredViewAsType(source, R.id.item_home_selector_fl_query, "field 'itemHomeSelectorFlQuery'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these lets the holder outlive its views; a field bound above must also be
        // cleared here.
        target.itemHomeSelectorTvHot = null;
        target.itemHomeSelectorLl = null;
        target.itemHomeSelectorTvNewest = null;
        target.itemHomeSelectorTvNoQuery = null;
        target.itemHomeSelectorTvQuery = null;
        target.itemHomeSelectorFlQuery = null;

        this.target = null;
    }
}
