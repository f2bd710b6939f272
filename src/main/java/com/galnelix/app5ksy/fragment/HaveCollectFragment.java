/*
 * Shows the signed-in user's collected listings and lets the user cancel a collection. When the
 * fragment becomes visible and a session is stored, loaCollectData fetches page one
 * (`sessionId/2/1/20`) on a worker thread and posts the list through MyHandler, which refills
 * mDatas and rebuilds the adapter on the handler's thread. Pull-to-refresh runs the same load, and
 * the adapter pages onward by 20 using the shared userLogListProtocol. Tapping a row opens the
 * detail screen. The holder's button runs CollectTask, which posts CancelOrder and removes the row
 * when the call succeeds. mSession must be read in setUserVisibleHint before any of these requests
 * run.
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

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/*
已收藏
 */
public class HaveCollectFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {
    /**
     * Used as the prefix of the visibility log line in setUserVisibleHint.
     */
    public static String TAG = "HaveCollectFragment";


    /**
     * ButterKnife fills these in initSuccessView, so they are null before the view is bound, which
     * is why the handler and setUserVisibleHint check loading.
     */
    @BindView(R.id.f_have_collect_tv_empty)
    TextView fHaveCollectTvEmpty;
    @BindView(R.id.f_have_collect_lvp)
    ListViewPlus fHaveCollectLvp;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.loading)
    RelativeLayout loading;


    /**
     * Filled in onAttach from the argument that newInstance stores.
     */
    private String mParam;



    private Activity mActivity;
    /**
     * Reloaded from the LitePal database on every setUserVisibleHint call; null means no user is
     * signed in, and the loads are then skipped.
     */
    private Session mSession;

    private MyItemHaveCollectAdapter adapter;
    /**
     * initData may replace this list with the server's list, which can be null, so the handler
     * recreates it when it finds null.
     */
    private List<SellAccountBean.GetUserGameOrderListResultBean> mDatas = new ArrayList<>();


    private boolean isVisibleToUser;
    /**
     * Assigned by initData and loaCollectData, then reused by the adapter's onLoadMore for later
     * pages, so paging needs one of those loads to have run first.
     */
    private UserLogListProtocol userLogListProtocol;

    /**
     * Created when the fragment is constructed, so it uses the looper of the constructing thread.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * reachable; messages after collection are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<HaveCollectFragment> mWeakReference;

        MyHandler(HaveCollectFragment activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final HaveCollectFragment activity = mWeakReference.get();
            if (activity != null) {
                if (activity.loading != null) {
                    activity.loading.setVisibility(View.GONE);
                    activity.indicator.hide();
                }
                // Only what 0 changes the data; any other value still stops the refresh and
                // rebuilds the list.
                switch (msg.what) {
                    case 0:
                        List<SellAccountBean.GetUserGameOrderListResultBean> result = (List<SellAccountBean.GetUserGameOrderListResultBean>) msg.obj;
                        // A null result empties the list, so stale rows are not kept after a
                        // refresh that returns nothing.
                        if (result != null) {
                            if (activity.mDatas != null) {
                                activity.mDatas.clear();
                            } else {
                                activity.mDatas = new ArrayList<>();
                            }
                            activity.mDatas.addAll(result);
                        } else {
                            if (activity.mDatas != null) {
                                activity.mDatas.clear();
                            } else {
                                activity.mDatas = new ArrayList<>();
                            }
                        }
                        break;
                }
                // The refresh header is stopped first, then the adapter is rebuilt over the new
                // contents.
                activity.onLoadComplete();
                activity.updateList();
            }
        }

    }


    /**
     * Runs only after initView has created an adapter, and it builds a new one instead of
     * notifying, which resets the page counter i to 1 so paging restarts at page 2.
     */
    private void updateList() {
        //更新数据列表
        if (adapter != null && fHaveCollectLvp != null) {
            adapter = new MyItemHaveCollectAdapter(fHaveCollectLvp, mDatas, mActivity);
            fHaveCollectLvp.setAdapter(adapter);
        }
    }


    //ListViewPlus
    /*
     * 停止刷新或加载
     * */
    private void onLoadComplete() {
        // Stops both the header and the footer and stamps the current time as the last refresh.
        if (fHaveCollectLvp != null) {
            fHaveCollectLvp.stopRefresh();
            fHaveCollectLvp.stopLoadMore();
            fHaveCollectLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs the host context to be an Activity, or the cast throws.
        mActivity = (Activity) context;
        // Needs arguments to be set, which newInstance does; a fragment made without it fails
        // here.
        mParam = getArguments().getString(ARG_PARAM);
    }

    private static final String ARG_PARAM = "BUNDLE_KEY_TYPE";

    public static HaveCollectFragment newInstance(String param1) {
        HaveCollectFragment fragment = new HaveCollectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public LoadingPager.LoadDataResult initData() {
        // A request goes out only while the fragment is visible and signed in; otherwise SUCCESS
        // lets the success view show with the current, possibly empty, list.
        if (isVisibleToUser && mSession != null) {
            userLogListProtocol = new UserLogListProtocol();
            try {
                SellAccountBean userLogListBean = userLogListProtocol.loadDataFromNet(mSession.sessionId + "/2/1/20");
                // The list reference is taken before checkResData judges the bean, so it may be
                // null.
                mDatas = userLogListBean.GetUserLogListResult;
                return checkResData(userLogListBean);
            } catch (IOException e) {
                e.printStackTrace();
                return LoadingPager.LoadDataResult.ERROR;
            }
        } else {
            return LoadingPager.LoadDataResult.SUCCESS;
        }
    }

    @Override
    public View initSuccessView() {
        // Binding must come before initView, because initView uses the bound views.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_have_collect, null);
        ButterKnife.bind(this, inflate);
        initView();
        //网络数据加载成功后加载
        return inflate;
    }

    private void initView() {
        adapter = new MyItemHaveCollectAdapter(fHaveCollectLvp, mDatas, mActivity);
        fHaveCollectLvp.setAdapter(adapter);
        fHaveCollectLvp.setEmptyView(fHaveCollectTvEmpty);
        // Refresh is on, but the list's own load-more is off; further pages come through the
        // adapter's onLoadMore and hasLoadMore.
        fHaveCollectLvp.setRefreshEnable(true);
        fHaveCollectLvp.setLoadEnable(false);
        fHaveCollectLvp.setAutoLoadEnable(false);
        fHaveCollectLvp.setListViewPlusListener(this);
    }


    @Override
    public void onRefresh() {
        // Without a stored session there is nothing to reload, so only the header is stopped.
        if (mSession == null) {
            onLoadComplete();
            return;
        }
        // what 0 is the handler case that replaces the list contents.
        loaCollectData(0);
    }

    @Override
    public void onLoadMore() {


    }


    class MyItemHaveCollectAdapter extends SuperBaseAdapter<SellAccountBean.GetUserGameOrderListResultBean> implements ItemHaveCollectHodler.OnClickListener {
        /**
         * Current page number; it starts at 1 because the first page arrives through the
         * fragment's own load.
         */
        int i = 1;

        public MyItemHaveCollectAdapter(AbsListView absListView, List<SellAccountBean.GetUserGameOrderListResultBean> data, Activity activity) {
            super(absListView, data, activity);
        }

        @Override
        protected BaseHodler getSpecialBaseHolder(int position) {
            // Each holder gets its position, the constant 2 and that row's State.
            ItemHaveCollectHodler itemHaveCollectHodler = new ItemHaveCollectHodler(position, 2, mDataSource.get(position).State);
            itemHaveCollectHodler.setOnClickListener(this);
            return itemHaveCollectHodler;
        }

        @Override
        public List<SellAccountBean.GetUserGameOrderListResultBean> onLoadMore() throws Exception {
            SystemClock.sleep(500);
            // Example: on the first call i goes from 1 to 2 and the request path is
            // `sessionId/2/2/20`.
            i++;
            // This relies on userLogListProtocol and mSession already being set by an earlier
            // load.
            SellAccountBean userLogListBean = userLogListProtocol.loadData(mSession.sessionId + "/2/" + i + "/20");
            List<SellAccountBean.GetUserGameOrderListResultBean> data = userLogListBean.GetUserLogListResult;
            // A null list means no further page: an empty list is returned, a toast is shown on
            // the UI thread, and i is stepped back so the next attempt asks for the same page
            // again.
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
                i--;
            }
            return data;
        }

        @Override
        public void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onNormalItemClick(parent, view, position, id);
            // The session is read again from the database at click time; without one, the login
            // screen opens instead.
            Session mSession = DataSupport.findFirst(Session.class);
            if (mSession == null) {
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                // NEW_TASK is required because the activity is started from a non-Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                return;
            }
            SellAccountBean.GetUserGameOrderListResultBean bean = mDataSource.get(position);
            Intent intent = new Intent(UIUtils.getContext(), SaleDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameOrderId", bean.GameOrderId);
            UIUtils.getContext().startActivity(intent);
        }

        @Override
        public boolean hasLoadMore() {
            // More pages are assumed only when the row count is a non-zero multiple of the page
            // size 20; for example, 40 rows gives true, while 35 or 0 gives false.
            return (mDataSource == null || mDataSource.size() == 0) ? false : mDataSource.size() % 20 == 0;
        }

        @Override
        public void onClick(int position) {
            SellAccountBean.GetUserGameOrderListResultBean bean = mDataSource.get(position);
            // Cancelling runs on a worker thread; the listing is found again by its GameOrderId.
            ThreadPoolProxyFactory.createNormalThreadProxy().execute(new CollectTask(bean.GameOrderId));
        }
    }

    /**
     * Loads page one on a pooled thread and hands the list to MyHandler with the given what; a
     * null bean sends no message.
     */
    private void loaCollectData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    userLogListProtocol = new UserLogListProtocol();
                    // mSession is read here off the UI thread; both callers check that it is not
                    // null before calling.
                    SellAccountBean userLogListBean = userLogListProtocol.loadDataFromNet(mSession.sessionId + "/2/1/20");
                    if (userLogListBean != null) {
                        List<SellAccountBean.GetUserGameOrderListResultBean> result = userLogListBean.GetUserLogListResult;
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network failure, the refresh header and the spinner are cleared on the
                    // UI thread; this needs mActivity to have been set in onAttach.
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
        // The visibility flag and the session are both refreshed here, before initData or the load
        // below can use them.
        mSession = DataSupport.findFirst(Session.class);//从数据库中获取
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser && mSession != null) {
            // This can be called before the views are bound, so the spinner is shown only when it
            // exists.
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
                indicator.show();
            }
            //刷新数据
            loaCollectData(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * type holds the GameOrderId of the listing to cancel.
     */
    class CollectTask implements Runnable {
        int type;

        public CollectTask(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            JSONObject json = new JSONObject();
            final BarginProtocol barginProtocol = new BarginProtocol();
            try {
                // The CancelOrder body carries the session id as UserId, the order id, and State
                // -1.
                json.put("UserId", mSession.sessionId);
                json.put("GameOrderId", type);
                json.put("State", -1);
                final BarginBean addOrder = barginProtocol.postBean("CancelOrder", json.toString());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a CancelOrderResult of 1 counts as success; any other value shows
                        // the failure toast.
                        if (addOrder.CancelOrderResult == 1) {
                            //在集合中移除并且通知刷新列表
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).GameOrderId == type) {
                                    mDatas.remove(i);
                                    break;
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(UIUtils.getContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UIUtils.getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (IOException e) {
                // Network and JSON failures are only printed; no toast or UI change follows.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
