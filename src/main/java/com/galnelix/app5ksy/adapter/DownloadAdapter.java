/*
 * Binds a list of DownInfoBean rows for download management and uses two row kinds. An entry with
 * a game name gets a DownloadHolder, which is registered as a DownloadManager observer. An entry
 * with an empty or null game name gets a DownloadExplainHolder header. getItemViewType picks the
 * kind, and getLayoutResID and createViewHolder follow that choice.
 */
package com.galnelix.app5ksy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.holder.DownloadExplainHolder;
import com.galnelix.app5ksy.holder.DownloadHolder;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.rx.BaseAdapterRV;
import com.galnelix.app5ksy.rx.BaseHolderRV;
import com.galnelix.app5ksy.rx.OnItemClickListener;

import java.util.ArrayList;

/**
 * @description: 下载管理
 */

public class DownloadAdapter extends BaseAdapterRV<DownInfoBean> {

    /**
     * Passed to each DownloadHolder; header holders do not take it.
     */
    Activity mActivity;

    //存放所有下载条目的holder
    public ArrayList<DownloadHolder> mDownloadHolderData = new ArrayList<>();


    public DownloadAdapter(OnItemClickListener onItemClickListener, Activity mActivity) {
        super(onItemClickListener);
        this.mActivity = mActivity;

    }


    @Override
    protected BaseHolderRV createViewHolder(View view, int viewType) {

        if (viewType == 0) {
            DownloadHolder downloadHolder = new DownloadHolder(view, mActivity);
            // Each new download holder is added both to the manager's observers and to
            // mDownloadHolderData. This class only adds holders and never removes them.
            DownloadManager.getInstance().addObserver(downloadHolder);
            mDownloadHolderData.add(downloadHolder);
            return downloadHolder;
        }else{
            DownloadExplainHolder downloadHolder = new DownloadExplainHolder(view);
            return downloadHolder;
        }
    }


    @Override
    protected int getLayoutResID(int viewType) {
        return viewType == 0 ? R.layout.item_download_adapter : R.layout.item_download_adapter_explain;
    }

    @Override
    public int getItemViewType(int position) {
        String pack = getDatas().get(position).getGameName();
        // Example: a bean whose game name is "" or null gives type 1 and the explain layout. Any
        // other name gives type 0.
        return TextUtils.isEmpty(pack)?1:0;
    }
}
