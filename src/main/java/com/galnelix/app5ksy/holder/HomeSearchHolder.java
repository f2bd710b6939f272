/*
 * Shows the home search bar with its text taken from a banner entry's title, and opens
 * SeekActivity when it is tapped.
 */
package com.galnelix.app5ksy.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.SeekActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * 首页的搜索
 */
public class HomeSearchHolder extends BaseHodler<HomeBean.GetAPPBannerResultBean> {
    private static final String TAG = "HomePictureHolder";
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search)
    FrameLayout search;
    private Intent intent;
    int id;

    @Override
    public View initHolderViewAndFindViews() {
        return View.inflate(UIUtils.getContext(), R.layout.item_home_search, null);
    }

    @Override
    protected void refreshHolderView(HomeBean.GetAPPBannerResultBean data) {
        // Null data or an empty title leaves the current search text unchanged.
        if (data != null && !TextUtils.isEmpty(data.get_btitle())) {
            searchTv.setText(data.get_btitle());
        }
    }

    @OnClick({R.id.search})
    public void onViewClicked() {
        // The intent is rebuilt on each tap, and the flag is needed to start it from a
        // non-Activity context.
        intent = new Intent(UIUtils.getContext(), SeekActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
