/*
 * Supplies searched-game rows for a paging list and reports each tapped game to the server. Rows
 * work as in ItemAdapter: every new ItemSeekHolder is built with the activity, kept in
 * mItemHolders and registered with the DownloadManager for download state changes. The footer row
 * is always present, so the base adapter keeps paging. A tap opens the channel list or the detail
 * screen depending on _atype, then submits a LoadDataTask that sends the game id through
 * PushSearchProtocol on a pool thread.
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
import com.galnelix.app5ksy.bean.BarginBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemSeekHolder;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.PushSearchProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemSeekAdapter extends SuperBaseAdapter<DetailBean.GetGameInfoResultBean> {
    /**
     * The base class keeps its activity private, so this copy is what lets new holders receive it.
     */
    Activity activity;

    public ItemSeekAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> data, Activity activity) {
        super(absListView, data, activity);
        this.activity = activity;
    }

    public List<ItemSeekHolder> mItemHolders = new ArrayList<>();

    @NonNull
    @Override
    public ItemSeekHolder getSpecialBaseHolder(int position) {
        // Each holder gets the activity, unlike ItemAdapter's holders, which are built with no
        // arguments.
        ItemSeekHolder itemHolder = new ItemSeekHolder(activity);
        mItemHolders.add(itemHolder);
        //注册为下载状态的观察者
        DownloadManager.getInstance().addObserver(itemHolder);
        return itemHolder;
    }
    @Override
    public boolean hasLoadMore() {
        // Always true, so the list always carries a footer row that triggers the next page load.
        return true;
    }
    @Override
    public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
    //把点击的哪条数据传递过去
      DetailBean.GetGameInfoResultBean itemBean= mDataSource.get(position);
        LogUtils.s("点击的position值为:-------------"+position);
        // An _atype of 3 opens the channel list with gameId, title and des extras; any other value
        // opens the detail screen with gid, name and icon.
        if (itemBean._atype==3){
            Intent intent1 = new Intent(UIUtils.getContext(), ChannelGameListActivity.class);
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
        //传递点击的id
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(new LoadDataTask(itemBean._gameid));
        super.onNormalItemClick(parent, view, position, id);
    }
    /**
     * Sends one game id to the server and only logs the reply; nothing in the list changes.
     */
    class LoadDataTask implements Runnable {
        int gameid;
        public LoadDataTask(int gameid) {
            this.gameid=gameid;
        }
        @Override
        public void run() {
            PushSearchProtocol pushSearchProtocol = new PushSearchProtocol();
            try{
                // The int id is sent as its decimal string, so 42 is sent as "42".
                BarginBean barginBean = pushSearchProtocol.loadDataFromNet(gameid+"");//请求服务器获取数据
                LogUtils.e("PushSearchGame", barginBean.PushSearchGameResult+"");
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
