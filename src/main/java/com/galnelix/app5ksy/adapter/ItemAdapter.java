/*
 * Supplies game rows for a paging list and opens a screen for the tapped game. Each new row holder
 * is kept in mItemHolders and registered with the DownloadManager, so it hears of download state
 * changes. hasLoadMore always answers true, so the base adapter keeps a footer row and asks
 * onLoadMore for further pages. A tap picks the channel game list or the game detail screen from
 * the item's _atype.
 */
package com.galnelix.app5ksy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.galnelix.app5ksy.activity.ChannelGameListActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter extends SuperBaseAdapter<DetailBean.GetGameInfoResultBean> {
    public ItemAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> data, Activity activity) {
        super(absListView, data, activity);
    }

    /**
     * Only getSpecialBaseHolder adds to this list, once per row view created, so it grows with the
     * number of views the list inflates rather than with the data size.
     */
    public List<ItemGameHolder> mItemHolders = new ArrayList<>();

    @NonNull
    @Override
    public ItemGameHolder getSpecialBaseHolder(int position) {
        // The base getView calls this only when there is no recycled view to reuse, so one holder
        // and one observer registration are made per row view, not per item.
        ItemGameHolder itemHolder = new ItemGameHolder();
        mItemHolders.add(itemHolder);
        //注册为下载状态的观察者
        DownloadManager.getInstance().addObserver(itemHolder);
        return itemHolder;
    }
    @Override
    public boolean hasLoadMore() {
        // Always true, so getCount adds one footer row, and binding that row starts the next page
        // load.
        return true;
    }
    @Override
    public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
    //把点击的哪条数据传递过去
      DetailBean.GetGameInfoResultBean itemBean= mDataSource.get(position);
        // An _atype of 3 opens the channel list with gameId, title and des extras; any other value
        // opens the detail screen with gid, name and icon.
        if (itemBean._atype==3){
            LogUtils.s("点击的position值为:-------------"+position);
            Intent intent1 = new Intent(UIUtils.getContext(), ChannelGameListActivity.class);
            // Android requires this flag when startActivity is called on a context that is not an
            // Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("gameId",itemBean._gameid);
            intent1.putExtra("title",itemBean._gname);
            intent1.putExtra("des",itemBean._aword);
            UIUtils.getContext().startActivity(intent1);
        }else {
            Intent intent1 = new Intent(UIUtils.getContext(), DetailActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("gid",itemBean._gameid);
            intent1.putExtra("name",itemBean._gname);
            intent1.putExtra("icon",itemBean._gicon);
            UIUtils.getContext().startActivity(intent1);
        }
        // The base implementation has an empty body, so this call adds no behaviour.
        super.onNormalItemClick(parent, view, position, id);
    }
}
