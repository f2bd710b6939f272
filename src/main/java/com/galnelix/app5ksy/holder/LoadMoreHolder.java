/*
 * Footer row for a paged list that shows one of three load states chosen by an Integer code:
 * loading, error with a retry area, or nothing. initHolderViewAndFindViews inflates the footer,
 * and the Activity-taking refresh sets visibility; the one-argument refresh does nothing.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.uitls.UIUtils;

public class LoadMoreHolder extends BaseHodler<Integer> {

    /**
     * Codes read by refreshHolderView; any other value leaves both containers hidden.
     */
    public static final int LOADMORE_LOADING = 0;
    public static final int LOADMORE_ERROR = 1;
    public static final int LOADMORE_NONE = 2;

    @BindView(R.id.item_loadmore_container_retry)
    LinearLayout itemLoadmoreContainerRetry;
    @BindView(R.id.item_loadmore_tv_retry)
    TextView itemLoadmoreTvRetry;
    @BindView(R.id.item_loadmore_container_loading)
    LinearLayout itemLoadmoreContainerLoading;

    @Override
    protected void refreshHolderView(Integer data) {

    }

    @Override
    public void refreshHolderView(Integer data, Activity activity){
        // Hiding both first makes each call show at most one container, whatever the previous
        // state was.
        itemLoadmoreContainerLoading.setVisibility(View.GONE);
        itemLoadmoreContainerRetry.setVisibility(View.GONE);

        // Unboxing a null data throws NullPointerException here.
        switch (data) {
            case LOADMORE_LOADING:
                itemLoadmoreContainerLoading.setVisibility(View.VISIBLE);
                break;
            case LOADMORE_ERROR:
                itemLoadmoreContainerRetry.setVisibility(View.VISIBLE);
                break;
            case LOADMORE_NONE:
                break;
        }
    }

    @Override
    public View initHolderViewAndFindViews() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_loadmore,null);
        return view;
    }
}
