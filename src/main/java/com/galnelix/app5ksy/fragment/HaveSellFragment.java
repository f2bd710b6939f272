/*
 * Shows the user's game orders fetched with 0 as the second request-path segment, built the same
 * way as the purchased list. The first page of 20 is loaded in initData, and again on refresh and
 * whenever the tab becomes visible. Reloads go to MyHandler, which refills mDatas and rebuilds the
 * adapter. Rows open no detail screen and have no status button. A null response or a network
 * failure stops the refresh directly on the UI thread. Requests need the Session row stored by
 * LitePal.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.SuperBaseAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemHaveCollectHodler;
import com.galnelix.app5ksy.protocol.UserLogListProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 在售界面
 */
public class HaveSellFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "BUNDLE_KEY_TYPE";
    public static String TAG = "HaveSellFragment";

    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.f_have_sell_lvp)
    ListViewPlus fHaveSellLvp;
    @BindView(R.id.f_have_sell_tv_empty)
    TextView fHaveSellTvEmpty;

    private Activity mActivity;
    /**
     * Starts as an empty list, but initData replaces it with the server's list, which may be null;
     * MyHandler later refills or recreates it.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> mDatas = new ArrayList<>();
    private Session mSession;
    private String mParam;
    private UserLogListProtocol userLogListProtocol;
    private MyItemHaveCollectAdapter adapter;
    /**
     * Holds the fragment weakly, so a message still queued does not keep a discarded fragment
     * reachable.
     */
    private MyHandler handler = new MyHandler(this);

    /*连接ListView适配器*/
    private void updateList() {
        // Only after initView has created the first adapter does this rebuild one; the new
        // adapter's page counter starts again at 1.
        if (adapter != null && fHaveSellLvp != null) {
            adapter = new MyItemHaveCollectAdapter(fHaveSellLvp, mDatas, mActivity);
            fHaveSellLvp.setAdapter(adapter);
        }
    }


    /*停止刷新*/
    private void onLoadComplete() {
        // Null until the layout is bound, so a reload that finishes earlier changes only data.
        if (fHaveSellLvp != null) {
            fHaveSellLvp.stopRefresh();
            fHaveSellLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }


    /*数据在onAttach之后才得到，所以在此初始化Activity对象*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; mActivity is used to post work to the UI thread from
        // loadData.
        mActivity = (Activity) context;
        // Returns null arguments for an instance created without newInstance.
        mParam = getArguments().getString(ARG_PARAM1);
    }

    public static HaveSellFragment newInstance(String param1) {
        HaveSellFragment fragment = new HaveSellFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        mSession = DataSupport.findFirst(Session.class);
        userLogListProtocol = new UserLogListProtocol();
        if (mSession == null) {
            return LoadingPager.LoadDataResult.ERROR;
        }
        try {
            // Path sessionId/0/page/pageSize: for session "s" it is "s/0/1/20", page 1 of 20 rows.
            SellAccountBean userLogListBean = userLogListProtocol.loadDataFromNet(mSession.sessionId + "/" + 0 + "/1/20");
            // A null response counts as an error before its list is read.
            if (userLogListBean == null) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            mDatas = userLogListBean.GetUserLogListResult;
            return checkResData(userLogListBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_have_sell, null);

        // Must come before initView, which uses the bound list view.
        ButterKnife.bind(this, inflate);

        initView();

        return inflate;
    }

    private void initView() {
        // Shares mDatas with the adapter, so changing that list changes the displayed rows.
        adapter = new MyItemHaveCollectAdapter(fHaveSellLvp, mDatas, mActivity);
        fHaveSellLvp.setAdapter(adapter);
        fHaveSellLvp.setEmptyView(fHaveSellTvEmpty);   // 设置没有数据的displayView
        fHaveSellLvp.setRefreshEnable(true);
        // Paging is left to the adapter's hasLoadMore and onLoadMore overrides.
        fHaveSellLvp.setLoadEnable(false);  // 设置不启用加载更多的功能
        fHaveSellLvp.setAutoLoadEnable(false);
        fHaveSellLvp.setListViewPlusListener(this);
    }


    @Override
    public void onRefresh() {
        // A what of 0 makes MyHandler replace the rows with page 1.
        loadData(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 重新加载第一页数据
     */
    private void loadData(final int what) {
        // Reads mSession, which initData or setUserVisibleHint must have loaded.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    userLogListProtocol = new UserLogListProtocol();
                    SellAccountBean userLogListBean = userLogListProtocol.
                            loadDataFromNet(mSession.sessionId + "/" + 0 + "/1/20");
                    if (userLogListBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> result =
                                userLogListBean.GetUserLogListResult;
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = result;
                        LogUtils.e(TAG, "zhixxxxx111111");
                        handler.sendMessage(msg);
                    } else {
                        // A null response skips MyHandler entirely; only the refresh indicator is
                        // stopped here, and the overlay keeps its state.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoadComplete();
                            }
                        });
                        LogUtils.e(TAG, "z2222222222222222");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure also stops the refresh and the loading overlay without
                    // touching the list.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                            if (loading != null) {
                                loading.setVisibility(View.GONE);
                                indicator.hide();
                            }
                        }
                    });
                }

            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", TAG + " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);

        // Read again on each visibility change, so a login or logout elsewhere is picked up when
        // the tab is next shown.
        mSession = DataSupport.findFirst(Session.class);

        // Nothing is requested without a session; loading is null until the layout is bound.
        if (isVisibleToUser && mSession != null) {
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
                indicator.show();
            }
            loadData(0);
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Adapter for these rows; unlike the purchased list it registers no holder click listener.
     */
    class MyItemHaveCollectAdapter extends SuperBaseAdapter<SellAccountBean.GetUserGameOrderListResultBean> {

        /**
         * Page counter for onLoadMore, reset to 1 whenever updateList builds a new adapter.
         */
        int i = 1; // 页数

        public MyItemHaveCollectAdapter(AbsListView absListView,
                                        List<SellAccountBean.GetUserGameOrderListResultBean> data,
                                        Activity activity) {
            super(absListView, data, activity);
        }

        @Override
        protected BaseHodler getSpecialBaseHolder(int position) {
            // Passes 0 where HavePurchasedFragment passes 1, together with the row's State.
            ItemHaveCollectHodler itemHaveCollectHodler = new ItemHaveCollectHodler(position, 0, mDataSource.get(position).State);
            return itemHaveCollectHodler;
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> onLoadMore() throws Exception {
            SystemClock.sleep(500);
            // With 20 rows shown, i becomes 2 and the path ends in "/2/20".
            i++;
            SellAccountBean userLogListBean = userLogListProtocol.loadData(mSession.sessionId + "/" + 0 + "/" + i + "/20");
            List<SellAccountBean.GetUserGameOrderListResultBean> data = userLogListBean.GetUserLogListResult;
            if (data == null) {
                data = new ArrayList<>();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // A page with no list is returned empty and i is stepped back, so the same page is
                // requested again next time.
                --i;
            }
            return data;
        }

        @Override
        public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the base behaviour runs; no screen is opened.
            super.onNormalItemClick(parent, view, position, id);
        }

        @Override
        public boolean hasLoadMore() {
            // Assumes more pages only for a nonzero multiple of 20 rows: 20 gives true, while 19
            // or 0 give false.
            return mDataSource != null && mDataSource.size() != 0 && mDataSource.size() % 20 == 0;
        }
    }

    static class MyHandler extends Handler {
        WeakReference<HaveSellFragment> mWeakReference;

        MyHandler(HaveSellFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the fragment has been collected, in which case the message is ignored.
            final HaveSellFragment activity = mWeakReference.get();

            if (activity != null) {

                // Every message hides the loading overlay, whatever its what.
                if (activity.loading != null) {
                    activity.loading.setVisibility(View.GONE);
                    activity.indicator.hide();
                }

                switch (msg.what) {
                    case 0:
                        List<SellAccountBean.GetUserGameOrderListResultBean> result = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;

                        // The list is refilled in place when it exists; a null result empties it.
                        if (result != null) {
                            if (activity.mDatas != null) {
                                activity.mDatas.clear();
                            } else {
                                activity.mDatas = new ArrayList<>();
                            }
                            activity.mDatas.addAll(result);
                        } else {
                            if (activity.mDatas != null) {
                                activity.mDatas.clear();  // 没有数据，则清空列表
                            } else {
                                activity.mDatas = new ArrayList<>();
                            }
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        activity.onLoadComplete();
                        break;
                }

                // Runs after each message, replacing the adapter and resetting its page counter.
                activity.updateList();

            }
        }
    }
}
