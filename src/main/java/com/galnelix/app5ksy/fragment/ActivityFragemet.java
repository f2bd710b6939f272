/*
 * Shows the pay-log records for the session stored first in LitePal in a pull-to-refresh list, one
 * page at a time, through ActivityProtocol. initData, whose result is a
 * LoadingPager.LoadDataResult, fetches page 1 into the shared getPayLogResult list, and
 * initSuccessView then builds the list view with an adapter over that same list. A refresh or
 * load-more callback from ListViewPlus runs loadData on a pool thread, which sends page 1 to
 * MyHandler. The handler swaps the list contents, stops the list's indicators and rebuilds the
 * adapter. MyAdapter's own onLoadMore fetches later pages, counting them in its own field, and it
 * reports more pages while the last page held at least 10 rows.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.SuperBaseAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.BaseHodler;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ActivityBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ActivityHolder;
import com.galnelix.app5ksy.protocol.ActivityProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ActivityFragemet extends BaseFragment implements ListViewPlus.ListViewPlusListener {

    @BindView(R.id.fragment_activity_expense_tv)
    TextView fragmentGameExpenseTv;
    @BindView(R.id.fragment_activity_expense_lvp)
    ListViewPlus fragmentGameExpenseLvp;
    private MyAdapter adapter;
    private ActivityProtocol activityProtocol;
    private Activity mActivity;
    /**
     * Created at field initialisation, so it is tied to the looper of the thread that builds the
     * fragment. It holds the fragment only weakly, so a queued message does not keep a destroyed
     * fragment alive.
     */
    private MyHandler handler = new MyHandler(this);
    private Session mSession;
    /**
     * The same list object goes to the first adapter, so when the handler clears and refills it,
     * that adapter's rows change too. initData appends to it without clearing.
     */
    private List<ActivityBean.GetPayLogResultBean> getPayLogResult = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so adapters can be built with the host Activity; the cast throws ClassCastException
        // if the context is not an Activity.
        mActivity = (Activity) context;
    }

    /**
     * 加载数据完毕
     */
    private void onLoadComplete() {
        // The bound views stay null until initSuccessView has run ButterKnife.bind, so a load that
        // finishes earlier only skips the indicator reset.
        if (fragmentGameExpenseLvp != null) {
            fragmentGameExpenseLvp.stopRefresh();
            fragmentGameExpenseLvp.stopLoadMore();
            fragmentGameExpenseLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    private void updateList() {
        // The adapter is non-null only after initView, so a message that arrives before the
        // success view exists leaves the views alone. A fresh MyAdapter also restarts its page
        // counter at 1, which matches the page-1 data the handler has just stored.
        if (adapter != null && fragmentGameExpenseLvp != null) {
            adapter = new MyAdapter(fragmentGameExpenseLvp, getPayLogResult, mActivity);
            fragmentGameExpenseLvp.setAdapter(adapter);
            fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        }
    }

    @Override
    public LoadingPager.LoadDataResult initData() {

        // If no Session row exists, mSession is null and reading sessionId below throws; the catch
        // turns that into ERROR. The request path is "<sessionId>/1", which is page 1.
        mSession = DataSupport.findFirst(Session.class);
        try {
            activityProtocol = new ActivityProtocol();
            ActivityBean activityBean = activityProtocol.loadDataFromNet(mSession.sessionId + "/" + 1);
            if (activityBean != null && activityBean.getGetPayLogResult() != null) {
                getPayLogResult.addAll(activityBean.getGetPayLogResult());
            }
            // The bean, which may be null, is mapped to a LoadDataResult by checkResData.
            return checkResData(activityBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_activity_expense, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {

        adapter = new MyAdapter(fragmentGameExpenseLvp, getPayLogResult, mActivity);
        fragmentGameExpenseLvp.setAdapter(adapter);
        fragmentGameExpenseLvp.setEmptyView(fragmentGameExpenseTv);
        fragmentGameExpenseLvp.setRefreshEnable(true);
        fragmentGameExpenseLvp.setLoadEnable(false);
        fragmentGameExpenseLvp.setAutoLoadEnable(true);
        fragmentGameExpenseLvp.setListViewPlusListener(this);

    }

    @Override
    public void onRefresh() {
        // Both callbacks pass what = 1, so the handler's case 1 replaces the list with page 1
        // instead of appending. Later pages come only through MyAdapter.onLoadMore.
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadData(1);
    }

    /*加载数据
    *   hander中的方法将在主线程中执行
    * */
    private void loadData(final int what) {
        // loadDataFromNet does network I/O, so it runs off the calling thread, and the list
        // updates go back through handler on its own thread.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                mSession = DataSupport.findFirst(Session.class);
                ArrayList<ActivityBean.GetPayLogResultBean> getPayLogResultBeen = new ArrayList<>();
                try {
                    activityProtocol = new ActivityProtocol();
                    ActivityProtocol activityProtocol = new ActivityProtocol();
                    // This request uses the local instance. The field is also replaced with a
                    // fresh instance, and MyAdapter.onLoadMore reuses that field for later pages.
                    ActivityBean activityBean = activityProtocol.loadDataFromNet(mSession.sessionId + "/" + 1);

                    if (activityBean != null && activityBean.getGetPayLogResult() != null) {
                        getPayLogResultBeen.addAll(activityBean.getGetPayLogResult());
                    }
                    // what chooses the handler's branch. obj carries a list that is empty, not
                    // null, when the response had no records.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = getPayLogResultBeen;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posting onLoadComplete on failure still stops the refresh and load-more
                    // spinners, and the displayed list stays as it was.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                        }
                    });
                }
            }
        });
    }

    /*
     * 活动记录Listview的适配器
     */
    class MyAdapter extends SuperBaseAdapter<ActivityBean.GetPayLogResultBean> {

        /**
         * Number of the last page loaded. It starts at 1 because page 1 comes from initData or
         * loadData.
         */
        int i = 1;
        /**
         * Starts as the fragment's shared list and is then replaced by each page that is loaded.
         */
        List<ActivityBean.GetPayLogResultBean> datas;

        public MyAdapter(AbsListView absListView, List<ActivityBean.GetPayLogResultBean> data, Activity mActivity) {
            super(absListView, data, mActivity);
            datas = data;
        }

        @Override
        protected BaseHodler getSpecialBaseHolder(int position) {
            // Every row gets a new ActivityHolder, whatever its position.
            ActivityHolder itemHolder = new ActivityHolder();
            return itemHolder;
        }


        @Override
        public List<ActivityBean.GetPayLogResultBean> onLoadMore() throws Exception {
            // Blocks the calling thread for one second before each next-page request.
            SystemClock.sleep(1000);
            i++;
            // Example: i goes from 1 to 2, and the path becomes "<sessionId>/2".
            ActivityBean activityBean = activityProtocol.loadDataFromNet(mSession.sessionId + "/" + i);
            // The datas field then holds only this page, and hasLoadMore reads it.
            List<ActivityBean.GetPayLogResultBean> page = new ArrayList<>();
            if (activityBean != null && activityBean.getGetPayLogResult() != null) {
                page.addAll(activityBean.getGetPayLogResult());
                datas = page;
                return page;
            } else if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Undoing the increment makes the next attempt ask for the same page again. The empty
            // page also makes hasLoadMore return false.
            i--;
            datas = page;
            return page;
        }


        @Override
        public boolean hasLoadMore() {
            // A page of 10 or more rows counts as full. Example: page 1 has 10 rows, so this is
            // true and page 2 is loaded; page 2 has 4 rows, so it is false and loading stops. At
            // first datas is the shared list, so the first answer depends on page 1's row count.
            return datas != null && datas.size() >= 10;
        }
    }

    /*
       * 使用Handler并采用弱引用的方式
        */
    static class MyHandler extends Handler {
        WeakReference<ActivityFragemet> mWeakReference;

        MyHandler(ActivityFragemet activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            //获取弱引用中的具体对象
            ActivityFragemet activity = mWeakReference.get();
            if (activity != null) {
                // Messages sent by loadData carry the ArrayList it built there. The cast is
                // unchecked.
                List<ActivityBean.GetPayLogResultBean> result = (List<ActivityBean.GetPayLogResultBean>) msg.obj;
                // The list is cleared before the switch, so a what value other than 0 or 1 leaves
                // it empty. Cases 0 and 1 then refill it from result.
                activity.getPayLogResult.clear();
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.getPayLogResult != null) {
                                activity.getPayLogResult.clear();
                            }
                            activity.getPayLogResult.addAll(result);

                        } else {
                            activity.getPayLogResult.clear();
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        if (result != null) {
                            if (activity.getPayLogResult != null) {
                                activity.getPayLogResult.clear();
                            } else {
                                activity.getPayLogResult = new ArrayList<>();
                            }
                            activity.getPayLogResult.addAll(result);

                        } else if (activity.getPayLogResult != null) {
                            activity.getPayLogResult.clear();
                        }
                        activity.onLoadComplete();
                        break;
                }
                // The adapter is rebuilt after every message, even one with an empty result, so
                // the empty view can show.
                activity.updateList();
            }
        }
    }

}
