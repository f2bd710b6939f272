/*
 * Connects RankTopHolder to its inflated tile layout. The constructor finds nine views by id and
 * stores them in the holder's fields. On the three tile containers it also installs a debouncing
 * click listener that forwards to onViewClicked. It keeps its own references to those containers,
 * so unbind can detach the listeners after nulling the holder's fields. unbind then drops the
 * target, so a second call throws IllegalStateException.
 */
package com.galnelix.app5ksy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelix.app5ksy.R;

public class RankTopHolder_ViewBinding<T extends RankTopHolder> implements Unbinder {
    protected T target;

    /**
     * Kept separately from the target's fields because unbind nulls those fields before it clears
     * the listeners.
     */
    private View itemRankTopTwoLlView;
    private View itemRankTopOneLlView;
    private View itemRankTopThreeLlView;

    @UiThread
    public RankTopHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.itemRankTopOneIvIcon = Utils.findRequiredViewAsType(source, R.id.item_rank_top_one_iv_icon, "field 'itemRankTopOneIvIcon'", ImageView.class);
        View view;
        // Looking up and casting in two steps lets the untyped view get the listener and be saved,
        // while the field gets the FrameLayout. The description names both the field and the
        // method for the error raised on a missing id.
        view = Utils.findRequiredView(source, R.id.item_rank_top_two_ll, "field 'itemRankTopTwoLl' and method 'onViewClicked'");
        target.itemRankTopTwoLl = Utils.castView(view, R.id.item_rank_top_two_ll, "field 'itemRankTopTwoLl'", FrameLayout.class);
        itemRankTopTwoLlView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has
        // finished being dispatched, so rapid repeat taps do not each call onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view so onViewClicked can choose the tile by its id.
                target.onViewClicked(p0);
            }
        });
        // Each lookup is independent, so their order does not matter. Any missing id or wrong type
        // throws at that point, leaving the fields and listeners set before it in place.
        target.itemRankTopThreeTvName = Utils.findRequiredViewAsType(source, R.id.item_rank_top_three_tv_name, "field 'itemRankTopThreeTvName'", TextView.class);
        target.itemRankTopOneTvName = Utils.findRequiredViewAsType(source, R.id.item_rank_top_one_tv_name, "field 'itemRankTopOneTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_rank_top_one_ll, "field 'itemRankTopOneLl' and method 'onViewClicked'");
        target.itemRankTopOneLl = Utils.castView(view, R.id.item_rank_top_one_ll, "field 'itemRankTopOneLl'", FrameLayout.class);
        itemRankTopOneLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.itemRankTopTwoIvIcon = Utils.findRequiredViewAsType(source, R.id.item_rank_top_two_iv_icon, "field 'itemRankTopTwoIvIcon'", ImageView.class);
        target.itemRankTopTwoTvName = Utils.findRequiredViewAsType(source, R.id.item_rank_top_two_tv_name, "field 'itemRankTopTwoTvName'", TextView.class);
        target.itemRankTopThreeIvIcon = Utils.findRequiredViewAsType(source, R.id.item_rank_top_three_iv_icon, "field 'itemRankTopThreeIvIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_rank_top_three_ll, "field 'itemRankTopThreeLl' and method 'onViewClicked'");
        target.itemRankTopThreeLl = Utils.castView(view, R.id.item_rank_top_three_ll, "field 'itemRankTopThreeLl'", FrameLayout.class);
        itemRankTopThreeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemRankTopOneIvIcon = null;
        target.itemRankTopTwoLl = null;
        target.itemRankTopThreeTvName = null;
        target.itemRankTopOneTvName = null;
        target.itemRankTopOneLl = null;
        target.itemRankTopTwoIvIcon = null;
        target.itemRankTopTwoTvName = null;
        target.itemRankTopThreeIvIcon = null;
        target.itemRankTopThreeLl = null;

        // Removing the listeners stops the containers from calling back into a holder whose fields
        // are now null.
        itemRankTopTwoLlView.setOnClickListener(null);
        itemRankTopTwoLlView = null;
        itemRankTopOneLlView.setOnClickListener(null);
        itemRankTopOneLlView = null;
        itemRankTopThreeLlView.setOnClickListener(null);
        itemRankTopThreeLlView = null;

        // Marks the binding as cleared; the null check above relies on this.
        this.target = null;
    }
}
