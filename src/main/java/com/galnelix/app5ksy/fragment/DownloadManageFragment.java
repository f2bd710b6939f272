/*
 * Lists the game entries stored in the LitePal table for GetGameInfoResultBean and keeps them in
 * step with the DownloadManager singleton. initData loads every row. initSuccessView gives that
 * same list object to an ItemAdapter on the ListView, with a TextView as its empty view, and
 * registers the fragment as click listener when the host is a ManageActivity. From onResume to
 * onPause the fragment and each item holder are registered as observers. A size notification
 * reloads the rows on the UI thread. show and hide forward to every item holder.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.ManageActivity;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadManageFragment extends BaseFragment implements DownloadManager.DownloadInfoObserver, ManageActivity.OnClickListener{
    private static final String TAG = "DownloadManageFragment";
    @BindView(R.id.fragment_down_load_iv)
    TextView fragmentDownLoadIv;
    @BindView(R.id.fragment_down_load_lv)
    ListView fragmentDownLoadLv;
    private Activity mActivity;
    private HomeAdapter adapter;
    List<DetailBean.GetGameInfoResultBean> mDatas = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a plain Activity; onDownloadSizeChanged needs it for runOnUiThread.
        this.mActivity = (Activity) context;
    }

    public static DownloadManageFragment newInstance(String type) {
        DownloadManageFragment fragment = new DownloadManageFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        // Replaces the list object; initSuccessView later passes this same object to the adapter,
        // and onDownloadSizeChanged refills it in place instead of replacing it.
        mDatas = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_down_load, null);
        ButterKnife.bind(this, inflate);
        adapter = new HomeAdapter(fragmentDownLoadLv, mDatas, mActivity);
        fragmentDownLoadLv.setAdapter(adapter);
        // The TextView is shown instead of the list whenever the adapter has no rows.
        fragmentDownLoadLv.setEmptyView(fragmentDownLoadIv);
        // The click callback is registered only when the host is a ManageActivity.
        if (mActivity instanceof ManageActivity){
            ((ManageActivity) mActivity).setOnclickListener(this);
        }
        return inflate;
    }


    /**
     * ItemAdapter subclass whose only change is that hasLoadMore answers false.
     */
    class HomeAdapter extends ItemAdapter {

        public HomeAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }
        @Override
        public boolean hasLoadMore() {
            return false;
        }
    }

    @Override
    public void onDonwloadInfoChanged(DownLoadInfo downLoadInfo) {

    }

    @Override
    public void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> all) {
        // Clearing the list and notifyDataSetChanged are posted to the UI thread. The passed list
        // is ignored, and rows are read again from the database.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adapter stays null until initSuccessView has run, so earlier notifications do
                // nothing.
                if (adapter != null){
                    mDatas.clear();
                    mDatas.addAll(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    public void show(){
        if (adapter != null){
            // Each holder the adapter currently keeps is told to show; hide below mirrors this.
            List<ItemGameHolder> mItemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : mItemHolders) {
                itemHolder.show();
            }
        }
    }

    public void hide(){
        if (adapter != null){
            List<ItemGameHolder> mItemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : mItemHolders) {
                itemHolder.hide();
            }
        }
    }

    @Override
    public void onResume() {
        // Registering the fragment first means the size notifications sent in the loop below reach
        // it and reload mDatas.
        DownloadManager.getInstance().addObserver(this);
        LogUtils.d(TAG, "start onResume" );
        if (adapter != null){
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().addObserver(itemHolder);
                // A DownLoadInfo is built from each holder's bean, and the apk path is derived
                // from its packageName.
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                String dir = FileUtils.getDir("apk");
                String fileName = downLoadInfo.packageName + ".apk";
                File saveFile = new File(dir, fileName);
                // An incomplete apk on disk that is not currently active is shown as paused with its current size
                if (saveFile.exists() && saveFile.length() != SPUtils.getLong(UIUtils.getContext(), itemHolder.mData._pack) && downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                    // For example, a 4,000,000-byte file whose stored length under _pack is
                    // 10,000,000, with curState 0, gets curState 2 and progress 4,000,000. If the
                    // file length equals the stored value, the info is left unchanged.
                    downLoadInfo.curState = 2;
                    downLoadInfo.progress = saveFile.length();
                }
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
                // This runs once per holder, and each time it rereads the whole table.
                DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the fragment and every holder are removed as observers, so no
        // callbacks arrive while paused.
        DownloadManager.getInstance().deleteObserver(this);
        LogUtils.d(TAG, "start oPause" );
        if (adapter != null){
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().deleteObserver(itemHolder);

            }
        }
        super.onPause();
    }
}
