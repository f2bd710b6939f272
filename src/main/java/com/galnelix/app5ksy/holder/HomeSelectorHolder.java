/*
 * Shows the home tab strip of hot, newest and query buttons. refreshHolderView points three views'
 * clicks at this holder, which passes them on to a listener set from outside. The caller then uses
 * setSelectorTextColor to highlight the chosen tab and switch between the two query buttons. It
 * also uses the query text accessors to read or change the query label.
 */
package com.galnelix.app5ksy.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * 首页的切换按钮
 */
public class HomeSelectorHolder extends BaseHodler<HomeBean> implements View.OnClickListener {

    @BindView(R.id.item_home_selector_tv_hot)
    public RadioButton itemHomeSelectorTvHot;
    @BindView(R.id.item_home_selector_ll)
    LinearLayout itemHomeSelectorLl;
    @BindView(R.id.item_home_selector_tv_newest)
    public RadioButton itemHomeSelectorTvNewest;
    @BindView(R.id.item_home_selector_tv_no_query)
    RadioButton itemHomeSelectorTvNoQuery;
    @BindView(R.id.item_home_selector_tv_query)
    public RadioButton itemHomeSelectorTvQuery;
    @BindView(R.id.item_home_selector_fl_query)
    LinearLayout itemHomeSelectorFlQuery;

    /**
     * Null until setOnclickListener is called. Clicks before then are dropped.
     */
    private View.OnClickListener onClickListener;


    public void setOnclickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * All three labels are first reset to grey, then the one matching v is turned orange. For
     * example, tv_hot shows the NoQuery button, hides Query, resets its text to the default label
     * and colours hot. A view whose id matches none of the cases leaves all three grey.
     */
    public void setSelectorTextColor(View v) {
        itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
        itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
        switch (v.getId()) {
            case R.id.item_home_selector_tv_hot:
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setText("综合查询");
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                break;
            case R.id.item_home_selector_tv_newest:
                itemHomeSelectorTvNoQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setText("综合查询");
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                break;
            // The query case keeps the current query text, so a label set through
            // setHomeSelectorTvQuery stays visible.
            case R.id.item_home_selector_tv_query:
                itemHomeSelectorTvNoQuery.setVisibility(View.GONE);
                itemHomeSelectorTvQuery.setVisibility(View.VISIBLE);
                itemHomeSelectorTvQuery.setTextColor(Color.parseColor("#FF5400"));
                break;
        }
    }

    @Override
    protected void refreshHolderView(HomeBean data) {
        // The listeners are attached again on each refresh, which replaces the same listener
        // without stacking it. Taps on the query container arrive here with the container's id.
        itemHomeSelectorFlQuery.setOnClickListener(this);
        itemHomeSelectorTvHot.setOnClickListener(this);
        itemHomeSelectorTvNewest.setOnClickListener(this);
    }

    @Override
    public View initHolderViewAndFindViews() {
        return View.inflate(UIUtils.getContext(), R.layout.item_home_selector, null);
    }

    /**
     * Calls made before the views are bound are ignored.
     */
    public void setHomeSelectorTvQuery(String title) {
        if (itemHomeSelectorTvQuery != null) {
            itemHomeSelectorTvQuery.setText(title);
        }
    }

    /**
     * Returns the trimmed label, or the default label before the views are bound.
     */
    public String getHomeSelectorTvQuery() {
        if (itemHomeSelectorTvQuery != null) {
            return itemHomeSelectorTvQuery.getText().toString().trim();
        }
        return "综合查询";
    }


}
