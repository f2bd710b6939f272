/*
 * Shows the top three ranked games as three tiles, each with an icon loaded through
 * ImageLoaderProxy and a name, and opens DetailActivity for the tapped tile. The two-argument
 * refreshHolderView stores the list that onViewClicked reads later, so a click uses the list from
 * the latest refresh. Index 0 fills tile one, 1 fills tile two and 2 fills tile three.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.List;

//展示排行前三条item信息的Holder
public class RankTopHolder extends BaseHodler<List<DetailBean.GetGameInfoResultBean>> {


    @BindView(R.id.item_rank_top_one_iv_icon)
    ImageView itemRankTopOneIvIcon;
    @BindView(R.id.item_rank_top_one_tv_name)
    TextView itemRankTopOneTvName;
    @BindView(R.id.item_rank_top_one_ll)
    FrameLayout itemRankTopOneLl;
    @BindView(R.id.item_rank_top_two_iv_icon)
    ImageView itemRankTopTwoIvIcon;
    @BindView(R.id.item_rank_top_two_tv_name)
    TextView itemRankTopTwoTvName;
    @BindView(R.id.item_rank_top_two_ll)
    FrameLayout itemRankTopTwoLl;
    @BindView(R.id.item_rank_top_three_iv_icon)
    ImageView itemRankTopThreeIvIcon;
    @BindView(R.id.item_rank_top_three_tv_name)
    TextView itemRankTopThreeTvName;
    @BindView(R.id.item_rank_top_three_ll)
    FrameLayout itemRankTopThreeLl;
    /**
     * Set by the two-argument refresh for the click handler, and null until that first runs.
     */
    private List<DetailBean.GetGameInfoResultBean> datas;


    @Override
    public View initHolderViewAndFindViews() {
        return View.inflate(UIUtils.getContext(), R.layout.item_rank_top, null);
    }

    @Override
    protected void refreshHolderView(List<DetailBean.GetGameInfoResultBean> data, Activity activity) {
        this.datas = data;
        // get(0) to get(2) throw IndexOutOfBoundsException when fewer than three games arrive.
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data.get(0)._gicon, itemRankTopOneIvIcon, R.drawable.tubiao, 1);
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data.get(1)._gicon, itemRankTopTwoIvIcon, R.drawable.tubiao, 1);
        ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), data.get(2)._gicon, itemRankTopThreeIvIcon, R.drawable.tubiao, 1);
        itemRankTopOneTvName.setText(data.get(0)._gname);
        itemRankTopTwoTvName.setText(data.get(1)._gname);
        itemRankTopThreeTvName.setText(data.get(2)._gname);

    }
    @Override
    protected void refreshHolderView(List<DetailBean.GetGameInfoResultBean> data) {

    }

    /**
     * RankTopHolder_ViewBinding sets a click listener on each of the three tile containers, and
     * each listener forwards here with the tapped view.
     */
    @OnClick({R.id.item_rank_top_two_ll, R.id.item_rank_top_one_ll, R.id.item_rank_top_three_ll})
    public void onViewClicked(View view) {

        Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. Setting it lets the call work whatever kind of context
        // UIUtils.getContext() returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Each case sends its tile's game id, name and icon url under the keys gid, name and icon.
        switch (view.getId()) {
            case R.id.item_rank_top_one_ll:
                intent.putExtra("gid", datas.get(0)._gameid);
                intent.putExtra("name", datas.get(0)._gname);
                intent.putExtra("icon", datas.get(0)._gicon);
                break;
            case R.id.item_rank_top_two_ll:
                intent.putExtra("gid", datas.get(1)._gameid);
                intent.putExtra("name", datas.get(1)._gname);
                intent.putExtra("icon", datas.get(1)._gicon);
                break;
            case R.id.item_rank_top_three_ll:
                intent.putExtra("gid", datas.get(2)._gameid);
                intent.putExtra("name", datas.get(2)._gname);
                intent.putExtra("icon", datas.get(2)._gicon);
                break;
        }
        UIUtils.getContext().startActivity(intent);

    }
}
