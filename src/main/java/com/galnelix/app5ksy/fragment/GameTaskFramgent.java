/*
 * Shows a pull-to-refresh list of game tasks, each with a status button, plus an optional "my
 * tasks" header and a floating help icon. initData loads the task list, a banner and, when a login
 * session is known, the user's task log into fields; initSuccessView then builds the list and
 * adapter from those fields. A refresh repeats the task-list and task-log loads on a thread-pool
 * worker and passes the list to MyHandler, which rebuilds the per-row labels in strs and refills
 * the taskListBean instance the adapter reads. strs is kept index-parallel to taskListBean, and
 * its labels are saved per session in SharedPreferences, keyed by task id, whenever the detail
 * screen returns a new status. mSession is re-read from the database on every resume.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.base.AppManage;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.MeGameTaskBean;
import com.galnelix.app5ksy.bean.TaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.GameTaskHotHolder;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.MeGameTaskProtocol;
import com.galnelix.app5ksy.protocol.WealTaskProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 做任务
 */
public class GameTaskFramgent extends BaseFragment implements ListViewPlus.ListViewPlusListener, AbsListView.OnScrollListener {
    public static final String TAG = "GameTaskFramgent";
    @BindView(R.id.fragment_game_task_lv)
    ListViewPlus fragmentGameTaskLv;
    @BindView(R.id.home_qq)
    ImageView fragmentGameTaskQq;
    /**
     * Button labels, one per task, at the same index as taskListBean; the adapter shows
     * strs.get(position) and maps the label to a button background.
     */
    private List<String> strs = new ArrayList<>();
    private WealTaskProtocol wealTaskProtocol;
    private HomePictureProtocol homePictureProtocol;
    private MyAdapter adapter;
    private Intent intent;
    /**
     * The list the adapter reads; refreshes clear and refill this same instance so the adapter
     * sees new rows without being rebuilt.
     */
    private List<TaskBean.TaskListResultBean> taskListBean;
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    private Session mSession;
    private GameTaskHotHolder manageHotHolder1;
    /**
     * The user's task log shown in the header holder; loaded only while mSession is set, and
     * written by the worker thread in loadData before its message is sent.
     */
    private List<MeGameTaskBean.GetGameTaskLogResultBean> getGameTaskLogResult;
    private MeGameTaskProtocol meGameTaskProtocol;
    /**
     * Results from loadData reach the fragment through this handler as a Message carrying the task
     * list.
     */
    private MyHandler handler = new MyHandler(this);
    Activity mActivity;
    /**
     * Passed to startActivityForResult by both row click listeners; onActivityResult acts only on
     * this code together with RESULT_OK.
     */
    private static final int REQ_CODE_UPDATE = 1;
    /**
     * Last task status code, either read from SPUtils when a row body is tapped or returned by the
     * detail screen; -1 stands for a task not yet claimed.
     */
    private int stauts = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the worker thread in loadData can post its failure handling back to the UI
        // thread with runOnUiThread.
        mActivity = (Activity) context;
    }

    @OnClick(R.id.home_qq)
    public void onClick() {
        intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    //给handler使用弱引用
    static class MyHandler extends Handler {
        /**
         * Holds the fragment weakly so a queued message does not keep it alive; once it is
         * collected, handleMessage does nothing.
         */
        WeakReference<GameTaskFramgent> mWeakReference;

        MyHandler(GameTaskFramgent activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            GameTaskFramgent activity = mWeakReference.get();
            if (activity != null) {
                // The task list sent by loadData; it can be null when the response has no list.
                List<TaskBean.TaskListResultBean> result = (List<TaskBean.TaskListResultBean>) msg.obj;

                //登录成功
                if (activity.mSession != null) {
                    // With a session, labels come from the preferences file "game_list" plus the
                    // session id, key "Status_" plus the task id, defaulting to "领取任务" (claim
                    // task); e.g. session 42 and task 7 read key Status_7 from file game_list42.
                    Activity currentActivity = AppManage.getInstance().currentActivity();
                    SharedPreferences sp = currentActivity.getSharedPreferences("game_list" + activity.mSession.sessionId, 0);
                    activity.strs.clear();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            activity.strs.add(sp.getString("Status_" + result.get(i).getId(), "领取任务"));
                        }
                    }
                    //当手机没有登录成功时
                } else {
                    // Without a session every row gets the default claim label, one per task.
                    activity.strs.clear();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            activity.strs.add("领取任务");
                        }
                    }
                }
                // what is 0 for pull-to-refresh and 1 for load-more, as passed to loadData.
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.taskListBean != null) {
                                activity.taskListBean.clear();
                                activity.adapter.notifyDataSetInvalidated();
                            } else {
                                activity.taskListBean = new ArrayList<>();
                                // A newly created list must be handed to the adapter, otherwise it
                                // would keep reading its old, null list.
                                activity.adapter.mDatas = activity.taskListBean;
                            }
                            activity.taskListBean.addAll(result);
                        } else if (activity.taskListBean != null) {
                            activity.taskListBean.clear();
                            activity.adapter.notifyDataSetInvalidated();
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        if (result != null) {

                            if (activity.taskListBean != null) {
                                activity.taskListBean.clear();
                                activity.adapter.notifyDataSetInvalidated();
                            } else {
                                activity.taskListBean = new ArrayList<>();
                            }
                            activity.taskListBean.addAll(result);
                        } else {
                            if (activity.taskListBean != null) {
                                activity.taskListBean.clear();
                                activity.adapter.notifyDataSetInvalidated();
                            }
                        }
                        break;
                }
                activity.onLoadComplete();
                // Redraws the rows so the rebuilt labels in strs appear.
                activity.adapter.notifyDataSetChanged();
            }

        }
    }

    //加载完成
    private void onLoadComplete() {
        // The list view exists only after initSuccessView has bound it, so a failure before that
        // point skips the indicator reset.
        if (fragmentGameTaskLv != null) {
            //下拉刷新隐藏
            fragmentGameTaskLv.stopRefresh();
            //上拉加载隐藏
            fragmentGameTaskLv.stopLoadMore();
            fragmentGameTaskLv.setRefreshTime(Utils.getCurrentTime());
        }

        // The header is added only when exactly one header is already present, a session exists
        // and the task log is non-empty.
        if (mSession != null && fragmentGameTaskLv.getHeaderViewsCount() == 1 && getGameTaskLogResult != null && getGameTaskLogResult.size() != 0) {
            fragmentGameTaskLv.addHeaderView(manageHotHolder1.mHolderView);
        }

        //判断当有登录成功数据加载完成时才进行头布局界面的显示和刷新
        if (getGameTaskLogResult != null && getGameTaskLogResult.size() != 0) {
            manageHotHolder1.setDataAndRefreshHolderView(getGameTaskLogResult);
        }

        //当没有登录,将已添加头布局删除
        if (mSession == null || getGameTaskLogResult == null) {
            if (manageHotHolder1 != null) {
                fragmentGameTaskLv.removeHeaderView(manageHotHolder1.mHolderView);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        wealTaskProtocol = new WealTaskProtocol();
        homePictureProtocol = new HomePictureProtocol();
        try {
            TaskBean taskBean = wealTaskProtocol.loadData("1");
            taskListBean = taskBean.getTaskListResult();

            HomeBean gameHomeBean = homePictureProtocol.loadDataFromNet("13");
            getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();

            // The task log is requested only when onResume has already found a stored session.
            if (mSession != null) {
                meGameTaskProtocol = new MeGameTaskProtocol();
                MeGameTaskBean meGameTaskBean = meGameTaskProtocol.loadDataFromNet("" + mSession.sessionId);
                if (meGameTaskBean != null) {
                    getGameTaskLogResult = meGameTaskBean.getGetGameTaskLogResult();
                }
            }
            // Builds the initial labels the same way MyHandler does: stored per-session status
            // with a session, default claim labels without one.
            if (mSession != null && taskListBean != null && taskListBean.size() != 0) {
                SharedPreferences sp = getActivity().getSharedPreferences("game_list" + mSession.sessionId, 0);
                strs.clear();
                for (int i = 0; i < taskListBean.size(); i++) {
                    strs.add(sp.getString("Status_" + taskListBean.get(i).getId(), "领取任务"));
                    LogUtils.e(TAG, "当前id为:" + taskListBean.get(i).getId() + "的状态" + strs.get(i));
                }
            } else if (taskListBean != null && taskListBean.size() != 0) {
                for (int i = 0; i < taskListBean.size(); i++) {
                    strs.add("领取任务");
                }
            }
            return checkResData(taskBean);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次界面展示都重新读取登录信息
        mSession = DataSupport.findFirst(Session.class);

    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_game_task, null);
        // Binding must happen before initView, which uses both bound views.
        ButterKnife.bind(this, inflate);
        initView();

        return inflate;
    }

    private void initView() {
        // The header holder is created only here, so onLoadComplete can see it as null before the
        // success view exists.
        manageHotHolder1 = new GameTaskHotHolder();
        manageHotHolder1.setText("我的任务");
        manageHotHolder1.setTextColor(Color.WHITE);
        manageHotHolder1.setBack(R.drawable.wwgdyx);

        if (mSession != null) {
            if ( getGameTaskLogResult != null && getGameTaskLogResult.size() != 0) {
                fragmentGameTaskLv.addHeaderView(manageHotHolder1.mHolderView);
                //绑定数据
                manageHotHolder1.setDataAndRefreshHolderView( getGameTaskLogResult);
            }
        }
        if (getAPPBannerResult != null && getAPPBannerResult.size() != 0) {
            // The first banner's small picture replaces the help icon image, with
            // R.drawable.home_qq as its placeholder.
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), getAPPBannerResult.get(0).get_smallpic(), fragmentGameTaskQq, R.drawable.home_qq, 0);
        }
        // The adapter shares the taskListBean instance that refreshes later clear and refill.
        adapter = new MyAdapter(taskListBean);
        fragmentGameTaskLv.setAdapter(adapter);
        fragmentGameTaskLv.setRefreshEnable(true);//Enable 启用
        // Load-more is off, so the list is expected to call only onRefresh, which uses what 0.
        fragmentGameTaskLv.setLoadEnable(false);
        fragmentGameTaskLv.setAutoLoadEnable(false); //自动加载到底部
        fragmentGameTaskLv.setListViewPlusListener(this);
        fragmentGameTaskLv.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The help icon hides while the list is dragged or flung and comes back once scrolling
        // stops.
        switch (scrollState) {
            case SCROLL_STATE_IDLE: //表示滚动结束
                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.VISIBLE);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL: // 表示用户在用手滚动

                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
            case SCROLL_STATE_FLING:// 表示用户在用手抛动

                if (fragmentGameTaskQq != null) {
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }


                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // 下拉刷新的回调
        loadData(0);

    }

    @Override
    public void onLoadMore() {
        // 上拉加载的回调
        loadData(1);

    }

    /**
     * Loads the task list and, with a session, the task log on a worker thread, then posts the
     * list to handler with the given what; on IOException it shows a toast and calls
     * onLoadComplete on the UI thread so the refresh indicator still stops.
     */
    private void loadData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                //子线程联网获取服务器数据
                try {
                    TaskBean taskBean = wealTaskProtocol.loadDataFromNet("1");
                    List<TaskBean.TaskListResultBean> taskListResult = taskBean.getTaskListResult();
                    // obtainMessage returns a pooled Message already targeted at handler.
                    Message msg = handler.obtainMessage();
                    if (mSession != null) {
                        meGameTaskProtocol = new MeGameTaskProtocol();
                        MeGameTaskBean meGameTaskBean = meGameTaskProtocol.loadDataFromNet("" + mSession.sessionId);
                        if (meGameTaskBean != null) {
                            // Written on the worker thread; onLoadComplete reads it on the UI
                            // thread after the message arrives.
                            getGameTaskLogResult = meGameTaskBean.getGetGameTaskLogResult();
                        }
                    }
                    msg.what = what;
                    msg.obj = taskListResult;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "网络连接失败,请检查网络设置", Toast.LENGTH_SHORT).show();
                            onLoadComplete();

                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求码是否为任务详情页请求码
        if (requestCode == REQ_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
            //获取跳转请求的position和状态
            int position = data.getIntExtra("position", 0);
            // Status codes map to labels: -1 claim task, 0 in progress, 1 under review, 2
            // rejected, 3 all done; any other code leaves the label unchanged.
            stauts = data.getIntExtra("stuats", 0);
            //遍历集合,判断集合的数据位置是否与提交界面的位置一样
            for (int i = 0; i < strs.size(); i++) {
                // Only the entry at the returned position is replaced; a position outside strs
                // changes nothing. E.g. position 2 with status 1 turns strs[2] into "审核中" (under
                // review).
                if (i == position) {
                    //更新列表
                    switch (stauts) {
                        case -1:
                            strs.remove(i);
                            strs.add(i, "领取任务");
                            break;
                        case 0:
                            strs.remove(i);
                            strs.add(i, "进行中");
                            break;
                        case 1:
                            strs.remove(i);
                            strs.add(i, "审核中");
                            break;
                        case 2:
                            strs.remove(i);
                            strs.add(i, "审核被拒");
                            break;
                        case 3:
                            strs.remove(i);
                            strs.add(i, "全部完成");
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            //设置后退后状态不丢失
            if (mSession != null) {
                Activity activity = AppManage.getInstance().currentActivity();
                SharedPreferences sp = activity.getSharedPreferences("game_list" + mSession.sessionId, 0);
                SharedPreferences.Editor mEdit1 = sp.edit();
                // Stores the label count next to the per-task keys.
                mEdit1.putInt("Status_size", strs.size());
                if (taskListBean != null && taskListBean.size() != 0) {
                    for (int i = 0; i < strs.size(); i++) {
                        if (i < taskListBean.size()) {
                            mEdit1.putString("Status_" + taskListBean.get(i).getId(), strs.get(i));
                            LogUtils.e(TAG, "当前id为:" + taskListBean.get(i).getId() + "的状态" + strs.get(i));
                        }
                    }
                }
                mEdit1.apply();
            }
        }
    }

    /**
     * Shows one row per entry of mDatas, which is the fragment's taskListBean, and takes each
     * row's button label from strs at the same position.
     */
    class MyAdapter extends BaseAdapter {

        List<TaskBean.TaskListResultBean> mDatas;

        public MyAdapter(List<TaskBean.TaskListResultBean> taskListBean) {
            this.mDatas = taskListBean;

        }

        @Override
        public int getCount() {
            if (mDatas != null) {
                return mDatas.size();
            }

            return 0;
        }

        @Override
        public boolean isEnabled(int position) {//指定对item是否可用的方法
            // Rows inside the data range are clickable; other positions use the base class answer.
            if (position < mDatas.size())
                return true;
            else
                return super.isEnabled(position);
        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null) {
                return mDatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a row only when there is no recycled view; otherwise the ViewHolder stored
            // in its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_game_weal_task_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_weal_game_task_iv);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_weal_game_task_rl);
                holder.name = (TextView) convertView.findViewById(R.id.item_weal_game_task_name);
                holder.des = (TextView) convertView.findViewById(R.id.item_weal_game_task_des);
                holder.result = (TextView) convertView.findViewById(R.id.item_weal_game_task_result);
                holder.btn = (TextView) convertView.findViewById(R.id.item_weal_game_task_btn);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Resets visibility because a recycled row view may be reused here.
            holder.btn.setVisibility(View.VISIBLE);

            //处理数据
            if (mDatas.size() != 0) {
                final TaskBean.TaskListResultBean bean = mDatas.get(position);
                ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), bean.getGicon(), holder.icon, R.drawable.tubiao, 1);
                holder.name.setText(bean.getGname());
                holder.des.setText(bean.getAward());
                holder.result.setText(bean.getTitle());


                // Rows with no matching label keep the button text they already had.
                if (position < strs.size()) {
                    if (strs.size() != 0) {

                        if (strs.get(position) != null) {
                            if (strs.get(position).equals("审核中")) {
                                // Each label except "all done" is also saved as a numeric code
                                // under the task id plus "a_stauts" (under review 1, rejected 2,
                                // in progress 0, anything else -1) for the row-body click to read
                                // back.
                                SPUtils.putInt(UIUtils.getContext(), bean.getId() + "a_stauts", 1);
                                holder.btn.setBackgroundResource(R.drawable.btn_audit_center);

                            } else if (strs.get(position).equals("审核被拒")) {
                                SPUtils.putInt(UIUtils.getContext(), bean.getId() + "a_stauts", 2);
                                holder.btn.setBackgroundResource(R.drawable.btn_audit_failing);
                            } else if (strs.get(position).equals("全部完成")) {
                                holder.btn.setBackgroundResource(R.drawable.btn_audit_pass);
                            } else if (strs.get(position).equals("进行中")) {
                                SPUtils.putInt(UIUtils.getContext(), bean.getId() + "a_stauts", 0);
                                holder.btn.setBackgroundResource(R.drawable.btn_conduct_center);
                            } else {
                                SPUtils.putInt(UIUtils.getContext(), bean.getId() + "a_stauts", -1);
                                holder.btn.setBackgroundResource(R.drawable.btn_back_selector);
                            }


                        }

                    }


                    holder.btn.setText(strs.get(position));
                }


                // With a session the button opens the detail screen with status 0 and download -1
                // when the label is the claim label, else 0; without a session it opens the login
                // screen.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSession != null) {
                            //页面跳转
                            Intent intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("gid", bean.getGid());
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("name", bean.getGname());
                            intent.putExtra("icon", bean.getGicon());
                            intent.putExtra("position", position);
                            intent.putExtra("status", 0);
                            if (holder.btn.getText().toString().trim().equals("领取任务")) {
                                intent.putExtra("download", -1);
                            } else {
                                intent.putExtra("download", 0);
                            }
                            intent.putExtra("type", 0);
                            LogUtils.e(TAG, "用户id:" + mSession.sessionId + "," + "游戏id:" + bean.getGid());
                            startActivityForResult(intent, REQ_CODE_UPDATE);
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // The row body passes the code saved by getView as status, defaulting to
                         // -1, and re-reads the session from the database rather than using the
                         // field.
                         stauts = SPUtils.getInt(UIUtils.getContext(), bean.getId() + "a_stauts", -1);
                        LogUtils.e(TAG,"当前任务状态为------------:"+stauts);
                        Session mSession = DataSupport.findFirst(Session.class);
                        if (mSession != null) {
                            //页面跳转
                            Intent intent = new Intent(UIUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("gid", bean.getGid());
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("name", bean.getGname());
                            intent.putExtra("icon", bean.getGicon());
                            intent.putExtra("position", position);
                            intent.putExtra("status", stauts);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            LogUtils.e(TAG, "用户id:" + mSession.sessionId + "," + "游戏id:" + bean.getGid());
                            startActivityForResult(intent, REQ_CODE_UPDATE);
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches a row's child views in its tag so findViewById runs once per inflated row.
         */
        class ViewHolder {
            ImageView icon;
            RelativeLayout rl;
            TextView name;
            TextView des;
            TextView result;
            TextView btn;
        }
    }
}
