/*
 * Fills a shop module header: a NoticeView that flips through notice texts, and four text entries
 * that each open an activity. Each refreshHolderView call rebuilds the notice list, from two
 * built-in strings when data is null and from each server notice text otherwise. The same call
 * decides whether the LinearLayout row shows. The constructor's type decides when there are no
 * server notices; otherwise the first notice's type decides. Clicks on the four entries are
 * dispatched by view id in onClick.
 */
package com.galnelix.app5ksy.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.FreeSnatchActivity;
import com.galnelix.app5ksy.activity.SantchStrategyActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.bean.ShopBean;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.NoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also registers itself as the NoticeView's click listener on every refresh.
 */
public class SnatchShopModuleHolder extends BaseHodler<ShopBean> implements NoticeView.OnNoticeClickListener {

    @BindView(R.id.item_snatch_shop_tv_snatch)
    TextView itemSnatchShopTvSnatch;
    @BindView(R.id.item_snatch_shop_tv_strategy)
    TextView itemSnatchShopTvStrategy;
    @BindView(R.id.item_snatch_shop_tv_task)
    TextView itemSnatchShopTvTask;
    @BindView(R.id.item_snatch_shop_tv_ts)
    NoticeView itemSnatchShopTvTs;
    @BindView(R.id.item_snatch_shop_tv_baby)
    TextView itemSnatchShopTvBaby;
    @BindView(R.id.item_snatch_shop_ll)
    LinearLayout itemSnatchShopLl;
    @BindView(R.id.item_snatch_shop_v)
    View itemSnatchShopV;
    /**
     * Reused for each click; only holds the last intent started.
     */
    private Intent intent;
    /**
     * Fallback notices, used only when refresh gets null data.
     */
    String strs1 ="获奖名单: player01 获得 iPhone7 128G";
    String strs2 ="获奖名单: player02 获得 500元 话费";
    /**
     * Cleared and refilled on every refresh, then handed to the NoticeView.
     */
    private List<String> notices = new ArrayList<>();
    /**
     * Decides the row's visibility when no server notices are available: 0 hides it, any other
     * value shows it together with itemSnatchShopV.
     */
    int type=0;

    public SnatchShopModuleHolder(int type){
        this.type=type;

    }

    @Override
    protected void refreshHolderView(ShopBean data) {
        // Clearing first keeps repeated refreshes from piling up old notices.
        notices.clear();

        if (data == null) {
            notices.add(strs1);
            notices.add(strs2);
            if (type==0){
                // Hiding touches only the row; itemSnatchShopV keeps whatever visibility it had.
                itemSnatchShopLl.setVisibility(View.GONE);

            }else {
                itemSnatchShopLl.setVisibility(View.VISIBLE);
                itemSnatchShopV.setVisibility(View.VISIBLE);

            }



        } else {

            List<ShopBean.NoticeListResultBean> noticeListResult = data.getNoticeListResult();

            if (noticeListResult != null && noticeListResult.size() != 0) {
                for (int i = 0; i < noticeListResult.size(); i++) {
                    notices.add(noticeListResult.get(i).getNtext());
                }
                // Only the first notice's type decides visibility: 3 shows the row and
                // itemSnatchShopV, any other value hides the row.
                if (noticeListResult.get(0).getNtype()!=3){
                    itemSnatchShopLl.setVisibility(View.GONE);

                }else {
                    itemSnatchShopLl.setVisibility(View.VISIBLE);
                    itemSnatchShopV.setVisibility(View.VISIBLE);

                }

            } else {
                if (type==0){
                    itemSnatchShopLl.setVisibility(View.GONE);

                }else {
                    itemSnatchShopLl.setVisibility(View.VISIBLE);
                    itemSnatchShopV.setVisibility(View.VISIBLE);

                }

            }
        }

        // Hands over the rebuilt list, restarts flipping and sets the listener on every refresh.
        itemSnatchShopTvTs.addNotice(notices);
        itemSnatchShopTvTs.startFlipping();
        itemSnatchShopTvTs.setOnNoticeClickListener(this);

    }

    @Override
    public View initHolderViewAndFindViews() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.item_snatch_shop_moudle, null);

        return inflate;
    }

    /**
     * One handler for all four entries. The two FreeSnatchActivity entries differ only by the "id"
     * extra, 1 or 2. FLAG_ACTIVITY_NEW_TASK lets the start work when UIUtils.getContext() is not
     * an Activity.
     */
    @OnClick({R.id.item_snatch_shop_tv_snatch, R.id.item_snatch_shop_tv_baby, R.id.item_snatch_shop_tv_task, R.id.item_snatch_shop_tv_strategy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_snatch_shop_tv_snatch:
                intent = new Intent(UIUtils.getContext(), FreeSnatchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",1);
                UIUtils.getContext().startActivity(intent);

                break;
            case R.id.item_snatch_shop_tv_baby:
                intent = new Intent(UIUtils.getContext(), FreeSnatchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",2);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.item_snatch_shop_tv_task:
                intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);

                break;
            case R.id.item_snatch_shop_tv_strategy:
                intent = new Intent(UIUtils.getContext(), SantchStrategyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }

    }

    /**
     * Notice clicks are received but do nothing.
     */
    @Override
    public void onNoticeClick(int position, String notice) {

    }
}
