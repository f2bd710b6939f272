/*
 * Shows the signed-in user's game orders fetched with 1 as the second request-path segment, in a
 * pull-to-refresh list of pages of 20 rows. The first page is loaded in initData, and again on
 * each refresh and whenever the tab becomes visible. Background reloads run on a thread pool and
 * post their result to MyHandler, which refills the shared mDatas and rebuilds the adapter on the
 * main thread. Clicking a row opens the detail screen for a result, and a holder button sends an
 * order-status update through CollectTask; both remove the row from mDatas when they succeed.
 * Every request needs the Session row stored by LitePal.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.SaleDetailActivity;
import com.galnelix.app5ksy.adapter.SuperBaseAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.BarginBean;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemHaveCollectHodler;
import com.galnelix.app5ksy.protocol.BarginProtocol;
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
 * 已购买界面
 */
public class HavePurchasedFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "BUNDLE_KEY_TYPE";
    public static String TAG = "HavePurchasedFragment";
    /**
     * Request code for the detail screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQ_CODE_UPDATE = 1;

    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.f_have_purchased_lvp)
    ListViewPlus fHavePurchasedLvp;
    @BindView(R.id.f_have_purchased_tv_empty)
    TextView fHavePurchasedTvEmpty;

    private Activity mActivity;
    /**
     * Rows shown by the adapter, which gets this same list object. initData sets it to the
     * server's list, which may be null. MyHandler refills it in place or recreates it, and row
     * removals edit it directly.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> mDatas;
    private Session mSession;
    private String mParam;
    private UserLogListProtocol userLogListProtocol;
    private MyItemHaveCollectAdapter adapter;
    /**
     * Holds the fragment only through a weak reference, so a message still queued does not keep a
     * discarded fragment reachable.
     */
    private MyHandler handler = new MyHandler(this);

    /*连接ListView适配器*/
    private void updateList() {
        // A new adapter is built only after initView has made the first one and the list view is
        // bound; before that the call does nothing. The new adapter also restarts its page counter
        // i at 1.
        if (adapter != null && fHavePurchasedLvp != null) {
            adapter = new MyItemHaveCollectAdapter(fHavePurchasedLvp, mDatas, mActivity);
            fHavePurchasedLvp.setAdapter(adapter);
        }
    }

    /*停止刷新*/
    private void onLoadComplete() {
        // Null until ButterKnife binds the layout, so a reload that finishes before the success
        // view exists changes only the data.
        if (fHavePurchasedLvp != null) {
            fHavePurchasedLvp.stopRefresh();
            fHavePurchasedLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }


    /*数据在onAttach之后才得到，所以在此初始化Activity对象*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; mActivity is later used to start the
        // detail screen for a result and to post work to the UI thread.
        mActivity = (Activity) context;
        // Reads back the value newInstance stored; getArguments() returns null for an instance
        // created without newInstance.
        mParam = getArguments().getString(ARG_PARAM1);
    }

    public static HavePurchasedFragment newInstance(String param1) {
        HavePurchasedFragment fragment = new HavePurchasedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        mSession = DataSupport.findFirst(Session.class);
        // The protocol is created before the session check, so the field is set on every path
        // through this method.
        userLogListProtocol = new UserLogListProtocol();
        if (mSession == null) {
            return LoadingPager.LoadDataResult.ERROR;
        }
        try {
            // Request path is sessionId/1/page/pageSize, here page 1 with 20 rows; for session "s"
            // it reads "s/1/1/20". onLoadMore builds the same path using its page counter.
            SellAccountBean userLogListBean = userLogListProtocol.loadDataFromNet(mSession.sessionId + "/" + 1 + "/1/20");
            mDatas = userLogListBean.GetUserLogListResult;
            return checkResData(userLogListBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, which is reported as ERROR.
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_have_purchased, null);

        // Binding has to come before initView, which uses the bound list view; the generated
        // HavePurchasedFragment_ViewBinding fills these fields.
        ButterKnife.bind(this, inflate);

        initView();

        return inflate;
    }

    private void initView() {
        // The adapter is handed mDatas itself, so removals in onActivityResult and CollectTask
        // appear after notifyDataSetChanged.
        adapter = new MyItemHaveCollectAdapter(fHavePurchasedLvp, mDatas, mActivity);
        fHavePurchasedLvp.setAdapter(adapter);
        fHavePurchasedLvp.setEmptyView(fHavePurchasedTvEmpty);   // 设置没有数据的displayView
        fHavePurchasedLvp.setRefreshEnable(true);
        // The list view's own load-more is off; paging goes through the adapter's hasLoadMore and
        // onLoadMore overrides instead.
        fHavePurchasedLvp.setLoadEnable(false);  // 设置不启用加载更多的功能。
        fHavePurchasedLvp.setAutoLoadEnable(false);
        fHavePurchasedLvp.setListViewPlusListener(this);
    }


    @Override
    public void onRefresh() {
        // A what of 0 makes MyHandler replace the rows with the fresh page 1.
        loadData(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 重新加载第一页数据
     */
    private void loadData(final int what) {
        // The request runs on a pool thread and reports back through handler, so views are changed
        // only on the main thread. It reads mSession, which initData or setUserVisibleHint must
        // have loaded.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    userLogListProtocol = new UserLogListProtocol();
                    SellAccountBean userLogListBean = userLogListProtocol.
                            loadDataFromNet(mSession.sessionId + "/" + 1 + "/1/20");
                    // A null response bean sends no message, so the refresh indicator and the
                    // loading overlay keep their current state.
                    if (userLogListBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> result =
                                userLogListBean.GetUserLogListResult;
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A what of 1 makes MyHandler stop the refresh and hide the overlay while
                    // keeping the current rows.
                    handler.sendEmptyMessage(1);
                }

            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", TAG + " setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);

        // The session is read again on every visibility change, so a login or logout elsewhere
        // takes effect the next time this tab is shown.
        mSession = DataSupport.findFirst(Session.class);

        // With no session nothing is requested; loading stays null until the view is bound, so the
        // overlay can appear only after initSuccessView.
        if (isVisibleToUser && mSession != null) {
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
                indicator.show();
            }
            loadData(0);
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_UPDATE:
                    // The position is the "position" extra that onNormalItemClick passed to the
                    // detail screen; if it is missing, row 0 is removed.
                    int position = data.getIntExtra("position", 0);
                    mDatas.remove(position);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    class MyItemHaveCollectAdapter extends SuperBaseAdapter<SellAccountBean.GetUserGameOrderListResultBean>
            implements ItemHaveCollectHodler.OnClickListener {

        /**
         * Page counter for onLoadMore; every adapter that updateList creates starts again at page
         * 1.
         */
        int i = 1; // 页数

        public MyItemHaveCollectAdapter(AbsListView absListView,
                                        List<SellAccountBean.GetUserGameOrderListResultBean> data,
                                        Activity activity) {
            super(absListView, data, activity);
        }

        @Override
        protected BaseHodler getSpecialBaseHolder(int position) {
            // The holder gets the row position, the constant 1 and the row's State;
            // HaveSellFragment passes 0 in place of the 1.
            ItemHaveCollectHodler itemHaveCollectHodler = new ItemHaveCollectHodler(position, 1, mDataSource.get(position).State);
            itemHaveCollectHodler.setOnClickListener(this);
            return itemHaveCollectHodler;
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> onLoadMore() throws Exception {
            SystemClock.sleep(500);
            // Moves to the next page before requesting it: with 20 rows shown, i goes from 1 to 2
            // and the path ends in "/2/20".
            i++;
            SellAccountBean userLogListBean = userLogListProtocol.loadData(mSession.sessionId + "/" + 1 + "/" + i + "/20");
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
                // When the server returns no list, an empty page is returned and i is stepped
                // back, so the next attempt asks for the same page again instead of skipping one.
                --i;
            }
            return data;
        }

        @Override
        public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onNormalItemClick(parent, view, position, id);
            // The session is read again at click time; when there is none, the user is sent to the
            // login screen instead.
            Session mSession = DataSupport.findFirst(Session.class);
            if (mSession == null) {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            } else {
                SellAccountBean.GetUserGameOrderListResultBean bean = mDataSource.get(position);
                Intent intent = new Intent(UIUtils.getContext(), SaleDetailActivity.class);
                intent.putExtra("gameOrderId", bean.GameOrderId);
                intent.putExtra("position", position);
                // Started for a result with REQ_CODE_UPDATE; the "position" extra is what
                // onActivityResult uses to drop the row.
                mActivity.startActivityForResult(intent, REQ_CODE_UPDATE);

            }
        }

        @Override
        public boolean hasLoadMore() {
            // More pages are assumed only when the row count is a nonzero multiple of the page
            // size 20: 40 rows give true, while 35 or 0 give false.
            return mDataSource != null && mDataSource.size() != 0 && mDataSource.size() % 20 == 0;
        }

        @Override
        public void onClick(int position) {
            SellAccountBean.GetUserGameOrderListResultBean bean = mDataSource.get(position);
            // Called from the holder's button; the order id and the row position go to CollectTask
            // on the thread pool.
            ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask(bean.GameOrderId, position));
        }
    }

    /**
     * Asks the server to update one order's status and, when the result is 1, removes that order's
     * row on the UI thread.
     */
    public class CollectTask implements Runnable {

        /**
         * Receives the GameOrderId from onClick and is placed into the request path.
         */
        int type;
        /**
         * Row index taken at click time; it is the row removed when the request succeeds.
         */
        int position;

        public CollectTask(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void run() {

            BarginProtocol barginProtocol = new BarginProtocol();

            try {
                // For id 42 the path is "UpdtaOrderStatus/42/".
                final BarginBean barginBean = barginProtocol.loadDataFromNet("UpdtaOrderStatus/" + type + "/");

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only 1 counts as success; any other value keeps the row and shows the
                        // failure toast.
                        if (barginBean.UpdtaOrderStatusResult == 1) {
                            mDatas.remove(position);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(UIUtils.getContext(), "取消上架成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UIUtils.getContext(), "取消上架失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            } catch (IOException e) {
                // A network failure is only logged: no toast is shown and the row stays.
                e.printStackTrace();
            }
        }
    }


    static class MyHandler extends Handler {
        WeakReference<HavePurchasedFragment> mWeakReference;

        MyHandler(HavePurchasedFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the fragment has been collected, in which case the message is dropped.
            final HavePurchasedFragment activity = mWeakReference.get();

            if (activity != null) {

                // Every message hides the overlay that setUserVisibleHint showed, whatever its
                // what.
                if (activity.loading != null) {
                    activity.loading.setVisibility(View.GONE);
                    activity.indicator.hide();
                }

                switch (msg.what) {
                    case 0:
                        List<SellAccountBean.GetUserGameOrderListResultBean> result = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;

                        // An existing mDatas is refilled in place, so the list the adapter shares
                        // gets the new rows; a null result empties it. For example, 20 old rows
                        // and a 5-row result leave 5 rows.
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

                // Runs for every message and replaces the adapter, which resets its page counter
                // to 1.
                activity.updateList();

            }
        }
    }
}
