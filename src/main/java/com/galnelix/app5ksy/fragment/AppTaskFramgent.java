/*
 * Shows a pull-to-refresh list of app trial tasks. Each row has a status button whose label is
 * stored per session in SharedPreferences. A header holds the signed-in user's own task log, and a
 * floating help icon sits over the list. initData does the first load (task list, banner picture
 * and, with a session, the task log) and builds strs in step with taskListBean; initSuccessView
 * then builds the list around that data. A pull-down refresh reloads on a pool thread and hands
 * the new list to MyHandler, which rebuilds strs and taskListBean on the main thread. Returning
 * from the detail screen rewrites one label and saves all labels back, keyed by task id.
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
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.base.AppManage;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.AppListBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.MeAppTaskBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.AppTaskHotHolder;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.AppTaskListProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.MeAppTaskProtocol;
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
 * Description:应用试玩任务界面
 */

public class AppTaskFramgent extends BaseFragment implements ListViewPlus.ListViewPlusListener, AbsListView.OnScrollListener {

    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQ_CODE_UPDATE = 1;
    @BindView(R.id.fragment_game_task_lv)
    ListViewPlus fragmentGameTaskLv;
    public static final String TAG = "AppTaskFramgent";
    @BindView(R.id.home_qq)
    ImageView fragmentGameTaskQq;
    /**
     * Signed-in session, read again from the LitePal database in each onResume. When it is null,
     * rows get the default label and clicks open the login screen instead of the detail screen.
     */
    private Session mSession;
    /**
     * Button labels, one per row at the same index as taskListBean; the adapter reads
     * strs.get(position), so the two lists must keep the same length and order.
     */
    private List<String> strs = new ArrayList<>();
    /**
     * Last status code, either read on a row click or taken from a detail-screen result.
     */
    private int stauts;
    private AppTaskListProtocol appTaskListProtocol;
    /**
     * Backing list shared by reference with MyAdapter.mDatas; refreshes clear and refill it in
     * place so the adapter keeps seeing the same object.
     */
    private List<AppListBean.ApplyTop20ListResultBean> taskListBean = new ArrayList<>();
    private Intent intent;
    private MyAdapter adapter;
    /**
     * Receives refresh results from pool threads and applies them on the thread that owns the
     * handler.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Header holder for the user's task log; it is attached to the list only while a session
     * exists.
     */
    private AppTaskHotHolder manageHotHolder1;
    private MeAppTaskProtocol meAppTaskProtocol;
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult = new ArrayList<>();
    /**
     * The user's task log; loadData assigns it on a pool thread, and onLoadComplete reads it after
     * the handler message arrives.
     */
    private List<MeAppTaskBean.GetApplyTaskLogResultBean> getApplyTaskLogResult = new ArrayList<>();
    private HomePictureProtocol homePictureProtocol;

    @OnClick(R.id.home_qq)
    public void onClick() {
        // The intent is built on the context from UIUtils and flagged as a new task; extra type 0
        // goes to OnlineHelpActivity.
        intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",0);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the floating help icon while the list moves by touch or fling and shows it again
        // once scrolling is idle; the null checks cover events after the bindings are cleared.
        switch (scrollState) {
            case SCROLL_STATE_IDLE: // 空闲状态
                if(fragmentGameTaskQq !=null){
                    fragmentGameTaskQq.setVisibility(View.VISIBLE);
                }
                break;
            case SCROLL_STATE_FLING: // 滚动状态
                if(fragmentGameTaskQq !=null){
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL: // 触摸后滚动
                if(fragmentGameTaskQq !=null){
                    fragmentGameTaskQq.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only scroll state changes matter, so nothing is done per scroll frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    // 停止刷新,更新刷新时间
    private void onLoadComplete() {
        // Ends both the refresh and load-more indicators and stamps the refresh time.
        if (fragmentGameTaskLv != null) {
            fragmentGameTaskLv.stopRefresh();
            fragmentGameTaskLv.stopLoadMore();
            fragmentGameTaskLv.setRefreshTime(Utils.getCurrentTime());
        }
        // A header count of exactly one is treated as the task-log header not yet being attached,
        // so it is added once a session exists, e.g. one found in onResume after initView ran.
        if (mSession != null &&fragmentGameTaskLv.getHeaderViewsCount()==1) {
            fragmentGameTaskLv.addHeaderView(manageHotHolder1.mHolderView);
        }
        // Header rows are refreshed only for a non-empty log; an empty log leaves the previous
        // rows on screen.
        if (getApplyTaskLogResult != null && getApplyTaskLogResult.size() != 0) {
            manageHotHolder1.setDataAndRefreshHolderView(getApplyTaskLogResult);
        }

        // Drops the task-log header when signed out or when there is no log list at all.
        if ((mSession == null || getApplyTaskLogResult == null) && manageHotHolder1 != null) {
            fragmentGameTaskLv.removeHeaderView(manageHotHolder1.mHolderView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        appTaskListProtocol = new AppTaskListProtocol();
        try {
            AppListBean appListBean = appTaskListProtocol.loadData("1");
            homePictureProtocol = new HomePictureProtocol();
            HomeBean gameHomeBean = homePictureProtocol.loadDataFromNet("13");
            getAPPBannerResult = gameHomeBean.getGetAPPBannerResult();
            if(appListBean!=null){
                taskListBean = appListBean.getApplyTop20ListResult();
            }

            // With a session, each label is read from preferences file "APPlist"+sessionId under
            // "Status_"+task id, with the claim-task label as default. E.g. session 42 and task 7
            // read key Status_7 in file APPlist42. Without a session, every row gets the default
            // label.
            if (mSession != null && taskListBean!=null) {
                SharedPreferences sp = getActivity().getSharedPreferences("APPlist" + mSession.sessionId, Context.MODE_PRIVATE);
                strs.clear();
                for (int i = 0; i < taskListBean.size(); i++) {
                    strs.add(sp.getString("Status_" + taskListBean.get(i).getId(), "领取任务"));
                }
            }else if(taskListBean!=null){
                for (int i = 0; i < taskListBean.size(); i++) {
                    strs.add("领取任务");
                }
            }

            meAppTaskProtocol = new MeAppTaskProtocol();
            // The task log belongs to a user, so it is fetched only with a session.
            if (mSession != null) {
                MeAppTaskBean meAppTaskBean = meAppTaskProtocol.loadDataFromNet(mSession.sessionId + "");
                if (meAppTaskBean != null) {
                    getApplyTaskLogResult  = meAppTaskBean.getGetApplyTaskLogResult();
                }
            }
            return checkResData(appListBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on each resume so a sign-in or sign-out made elsewhere counts from the next load
        // or click.
        mSession = DataSupport.findFirst(Session.class);
    }

    @Override
    public View initSuccessView() {
        // ButterKnife must bind before initView, since initView uses the bound list and icon
        // fields.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_game_task, null);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        // The holder is always created so onLoadComplete can attach it later; here it is attached
        // only with both a session and a log.
        manageHotHolder1 = new AppTaskHotHolder();
        manageHotHolder1.setTextColor(Color.WHITE);
        manageHotHolder1.setBack(R.drawable.wwgdyx);
        if (mSession != null && getApplyTaskLogResult != null) {
            fragmentGameTaskLv.addHeaderView(manageHotHolder1.mHolderView);
            manageHotHolder1.setDataAndRefreshHolderView(getApplyTaskLogResult);
            manageHotHolder1.setText("我的任务");
        }

        // The first banner's small picture replaces the help icon image, with the home_qq drawable
        // as placeholder.
        if (getAPPBannerResult != null && !getAPPBannerResult.isEmpty()) {
            ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), getAPPBannerResult.get(0).get_smallpic(), fragmentGameTaskQq, R.drawable.home_qq, 0);
        }
        // The adapter wraps taskListBean itself. Load-more and auto-load are off, so in practice
        // only pull-down refresh (what 0) reloads.
        adapter = new MyAdapter(taskListBean);
        fragmentGameTaskLv.setAdapter(adapter);
        fragmentGameTaskLv.setRefreshEnable(true);
        fragmentGameTaskLv.setLoadEnable(false);
        fragmentGameTaskLv.setAutoLoadEnable(false);
        fragmentGameTaskLv.setListViewPlusListener(this);
        fragmentGameTaskLv.setOnScrollListener(this);
    }

    /**
     * Moves pool-thread results to the main thread. It holds the fragment only weakly, so a
     * pending message does not keep a destroyed fragment alive.
     */
    static class MyHandler extends Handler {
        WeakReference<AppTaskFramgent> mWeakReference;

        MyHandler(AppTaskFramgent activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is dropped.
            AppTaskFramgent activity = mWeakReference.get();
            if (activity != null) {
                List<AppListBean.ApplyTop20ListResultBean> result = (List<AppListBean.ApplyTop20ListResultBean>) msg.obj;
                // strs is rebuilt from the new result first, so labels match the rows about to be
                // shown; the key scheme is the same as in initData. Preferences are opened through
                // AppManage's current activity, because the handler has no context of its own.
                if (activity.mSession != null) {
                    Activity currentActivity = AppManage.getInstance().currentActivity();
                    SharedPreferences sp = currentActivity.getSharedPreferences("APPlist" + activity.mSession.sessionId, Context.MODE_PRIVATE);
                    activity.strs.clear();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            activity.strs.add(sp.getString("Status_" + result.get(i).getId(), "领取任务"));
                        }
                    }
                } else {
                    activity.strs.clear();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            activity.strs.add("领取任务");
                        }
                    }
                }
                // Both modes replace the list rather than append. Mode 0 comes from onRefresh and
                // also points adapter.mDatas at a newly created list; mode 1 comes from onLoadMore
                // and does not.
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.taskListBean != null) {
                                // Clearing in place keeps adapter.mDatas the same object, so no
                                // adapter swap is needed.
                                activity.taskListBean.clear();
                                activity.adapter.notifyDataSetInvalidated();
                            } else {
                                activity.taskListBean = new ArrayList<>();
                                activity.adapter.mDatas = activity.taskListBean;
                            }
                            activity.taskListBean.addAll(result);
                        } else if (activity.taskListBean != null) {
                            activity.taskListBean.clear();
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
                        } else if (activity.taskListBean != null) {
                            activity.taskListBean.clear();
                            activity.adapter.notifyDataSetInvalidated();
                        }
                        activity.onLoadComplete();
                        break;
                }
                // Final redraw after onLoadComplete, so rows show the rebuilt labels.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Mode 0 tells MyHandler this is a pull-down refresh.
        loadData(0);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // Mode 1 marks load-more, which initView disables in the list.
        loadData(1);
    }

    /**
     * Fetches page "1" from the network on a pool thread, plus the task log when signed in, then
     * posts the list to MyHandler with what set to the mode. On IOException it shows a toast and
     * still calls onLoadComplete on the main thread, so the refresh indicator stops.
     */
    private void loadData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppListBean appListBean = appTaskListProtocol.loadDataFromNet("1");
                    List<AppListBean.ApplyTop20ListResultBean> applyTop20ListResult = appListBean.getApplyTop20ListResult();
                    if(mSession!=null){
                        MeAppTaskBean meAppTaskBean = meAppTaskProtocol.loadDataFromNet(mSession.sessionId + "");
                        if (meAppTaskBean != null) {
                            getApplyTaskLogResult = meAppTaskBean.getGetApplyTaskLogResult();
                        }
                    }
                    // obtainMessage reuses a pooled Message already targeted at this handler.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = applyTop20ListResult;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    handler.post(new Runnable() {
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


    class MyAdapter extends BaseAdapter {
        List<AppListBean.ApplyTop20ListResultBean> mDatas;

        public MyAdapter(List<AppListBean.ApplyTop20ListResultBean> taskListBean) {
            mDatas = taskListBean;
        }

        @Override
        public int getCount() {
            // With no data list the row count is zero.
            if (mDatas != null) {
                return mDatas.size();
            }
            return 0;


        }

        @Override
        public Object getItem(int position) {
            if (mDatas != null && mDatas.size() != 0) {
                return mDatas.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled: a new view stores its child views in a ViewHolder tag, and a
            // reused view reads them back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_app_weal_task_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_weal_task_iv);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_weal_task_rl);
                holder.name = (TextView) convertView.findViewById(R.id.item_weal_task_name);
                holder.des = (TextView) convertView.findViewById(R.id.item_weal_task_des);
                holder.result = (TextView) convertView.findViewById(R.id.item_weal_task_result);
                holder.btn = (TextView) convertView.findViewById(R.id.item_weal_task_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind, because a recycled row may carry state from another task.
            holder.btn.setVisibility(View.VISIBLE);
            if (mDatas.size() != 0) {
                final AppListBean.ApplyTop20ListResultBean bean = mDatas.get(position);
                AppListBean.ApplyTop20ListResultBean.AppApplyBean app_apply = bean.getApp_apply();
                ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), app_apply.getAico(), holder.icon, R.drawable.tubiao, 1);
                holder.name.setText(app_apply.getAtitle());
                holder.des.setText(bean.getApp_apply().getAword());
                holder.result.setText(bean.getTitle());
                //赋给按钮初始值
                if (strs.size() != 0 && strs.get(position) != null) {
                    if (strs.get(position).equals("审核中")) {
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
                holder.btn.setText(strs.get(position));
                // Captured as final so the click reads the button's text at click time, not at
                // bind time.
                final ViewHolder holder1 = holder;
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Signed in: opens the detail screen for a result with status 0. download
                        // is -1 when the label is still the claim-task label and 0 otherwise.
                        // Signed out: opens the login screen.
                        if (mSession != null) {

                            Intent intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("gid", bean.getAid());
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", 0);
                            if (holder1.btn.getText().toString().trim().equals("领取任务")) {
                                intent.putExtra("download", -1);
                            } else {
                                intent.putExtra("download", 0);
                            }
                            intent.putExtra("type",0);
                            LogUtils.e(TAG, "用户id:" + mSession.sessionId + ",游戏id:" + bean.getAid());
                            startActivityForResult(intent, REQ_CODE_UPDATE);
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                //点击item
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row click passes the status code stored at bind time, default -1, and
                        // reads the session from the database again rather than using mSession.
                        stauts = SPUtils.getInt(UIUtils.getContext(), bean.getId() + "a_stauts", -1);
                        LogUtils.e(TAG, "当前任务状态为------------:" + stauts);
                        Session mSession = DataSupport.findFirst(Session.class);
                        if (mSession != null) {
                            Intent intent = new Intent(UIUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", mSession.sessionId);
                            intent.putExtra("gid", bean.getAid());
                            intent.putExtra("id", bean.getId());
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", stauts);
                            intent.putExtra("download", 0);
                            intent.putExtra("type",0);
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

        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView des;
            TextView result;
            TextView btn;
            RelativeLayout rl;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request code with RESULT_OK. The status code becomes a label at the
        // returned position: -1 claim, 0 in progress, 1 review, 2 rejected, 3 all done; other
        // codes change nothing. E.g. position 2 with code 1 puts the review label at index 2. A
        // position outside strs matches no index and is ignored.
        if (requestCode == REQ_CODE_UPDATE && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            stauts = data.getIntExtra("stuats", 0);
            for (int i = 0; i < strs.size(); i++) {
                if (i == position) {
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
                            break;
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Saves every label under its task id so initData and MyHandler can restore it later,
            // plus the label count under Status_size. Indices past taskListBean are skipped.
            if (mSession != null) {
                SharedPreferences sp = getActivity().getSharedPreferences("APPlist" + mSession.sessionId, Context.MODE_PRIVATE);
                SharedPreferences.Editor mEdit1 = sp.edit();
                mEdit1.putInt("Status_size", strs.size());
                for (int i = 0; i < strs.size(); i++) {
                    if (i < taskListBean.size())
                        mEdit1.putString("Status_" + taskListBean.get(i).getId(), strs.get(i));
                }
                mEdit1.apply();
            }
        }
    }
}
