/*
 * Shows server-opening times as a pull-to-refresh list: each row is one opening time with a grid
 * of games, and a reminder button that starts AlertService a set lead before the opening. Two
 * protocol requests are made, the first kept as today's list and the second as tomorrow's. Their
 * groups are joined into one data list, and the row adapter shares that list by reference.
 * Refreshes fetch on a pool thread and hand results back through MyHandler after a one-second
 * delay. The reminder choice for each opening is saved in SPUtils under "Time" plus the opening's
 * time digits (-1 none, 0 ten minutes, 1 thirty minutes) and is read again whenever a row is
 * drawn.
 */
package com.galnelix.app5ksy.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClothingBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;
import com.galnelix.app5ksy.protocol.OpeanClothingProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.service.AlertService;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;
import com.galnelix.app5ksy.view.MyGridView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

//开服信息界面
public class H5ServiceFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {
    private static final String TAG = "H5ServiceFragment";
    /**
     * Holds today's groups followed by tomorrow's. The same list instance is handed to
     * DemoAdapter, so it must be changed in place with clear and addAll for the list to show
     * updates.
     */
    private List<ClothingBean.GetOpenServerResultBean> data = new ArrayList<>();
    @BindView(R.id.fragment_td_rv)
    ListViewPlus listView;
    private DemoAdapter adapter;
    /**
     * getView uses this to split rows: positions below the size of its result list are today's
     * rows. It must be replaced together with data, or rows are classed by a stale count.
     */
    private ClothingBean todayH5Datas;    //今日开服数据
    private ClothingBean tomorrowH5Datas;  //明日开服数据
    private long curTime; //当前时间
    /**
     * Created on the thread that constructs the fragment, so its posts run on that thread. It
     * holds the fragment only weakly and carries toasts and refresh results back from worker
     * threads.
     */
    private MyHandler handler = new MyHandler(this);
    private OpeanClothingProtocol opeanClothingProcotol; //协议

    /**
     * Ends the list's refresh and load-more indicators and stamps the refresh time. listView is
     * null before binding and after unbind, hence the check.
     */
    private void onLoadComplete() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Blocking first load: fetches both lists, appends today's groups then tomorrow's to data, and
     * lets checkResData judge the result from the first response only. Both requests finish before
     * anything is added, so an IOException leaves data untouched, posts a toast through the
     * handler and returns ERROR.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        opeanClothingProcotol = new OpeanClothingProtocol();
        try {
            todayH5Datas = opeanClothingProcotol.loadDataFromNet("111");
            tomorrowH5Datas = opeanClothingProcotol.loadDataFromNet("121");
            if (todayH5Datas.getGetOpenServerResult() != null)
                data.addAll(todayH5Datas.getGetOpenServerResult());
            if (tomorrowH5Datas.getGetOpenServerResult() != null)
                data.addAll(tomorrowH5Datas.getGetOpenServerResult());
            return checkResData(todayH5Datas);
        } catch (IOException e) {
            handler.post(() -> Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_today, null);
        ButterKnife.bind(this, inflate); //绑定控件
        initView();
        return inflate;
    }

    /**
     * Must run after ButterKnife.bind, because listView is filled in by the binding. Pull refresh
     * is on, load-more is off, and this fragment receives both callbacks.
     */
    private void initView() {
        adapter = new DemoAdapter(UIUtils.getContext(), data);
        listView.setAdapter(adapter);
        listView.setRefreshEnable(true);
        listView.setLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setListViewPlusListener(this);
    }

    @Override
    public void onRefresh() {
        // Both refresh and load-more reload the full two-day list and replace data under message
        // code 1.
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadData(1);
    }

    /**
     * Fetches both lists on a pool thread and builds a fresh local list there. Shared fields are
     * touched only inside the handler callbacks.
     */
    private void loadData(int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ClothingBean today = opeanClothingProcotol.loadDataFromNet("111");
                    ClothingBean tomorrow = opeanClothingProcotol.loadDataFromNet("121");
                    List<ClothingBean.GetOpenServerResultBean> data = new ArrayList<>();
                    List<ClothingBean.GetOpenServerResultBean> todayOpenServerResult = today.getGetOpenServerResult();
                    if (todayOpenServerResult != null)
                        data.addAll(todayOpenServerResult);
                    List<ClothingBean.GetOpenServerResultBean> tomorrowOpenServerResult = tomorrow.getGetOpenServerResult();
                    if (tomorrowOpenServerResult != null)
                        data.addAll(tomorrowOpenServerResult);

                    // The bean swap and the message are queued on the same handler with the same
                    // one-second delay. The runnable is queued first and is due no later, so
                    // todayH5Datas is updated before handleMessage redraws rows that are split by
                    // its size.
                    Message msg = handler.obtainMessage();  //复用Message对象
                    msg.what = what;
                    msg.obj = data;
                    handler.postDelayed(() -> {
                        todayH5Datas = today;
                        tomorrowH5Datas = tomorrow;
                    }, 1000);
                    handler.sendMessageDelayed(msg, 1000);
                } catch (IOException e) {
                    // On failure the indicators are still stopped so the list does not keep
                    // spinning. data keeps its previous contents.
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

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed fragment alive.
     * Messages for a collected fragment are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<H5ServiceFragment> mWeakReference;

        MyHandler(H5ServiceFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            H5ServiceFragment activity = mWeakReference.get();
            if (activity != null) {
                // msg.obj is the list built in loadData. Codes 0 and 1 both replace data's
                // contents in place, or empty it when no list came, and then stop the indicators.
                List<ClothingBean.GetOpenServerResultBean> result = (List) msg.obj;
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();//刷新的时先进来清空data
                            }
                            activity.data.addAll(result);//然后把新的数据给data
                        } else {
                            activity.data.clear();//刷新的时先进来清空data
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();//刷新的时先进来清空data
                            } else {
                                activity.data = new ArrayList<>();
                            }

                            activity.data.addAll(result);//然后把新的数据给data
                        } else {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                        }
                        activity.onLoadComplete();
                        break;
                }
                // Runs for every message while the fragment exists, including codes other than 0
                // and 1.
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Records when the fragment is shown again. getView and the reminder click refresh
            // curTime themselves before comparing.
            curTime = System.currentTimeMillis();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Returned by alertUpdateDialog and assigned from it in the row click handlers. getView resets
     * it on every row drawn.
     */
    String reslut = "";

    /**
     * Opens the reminder dialog for one row: tv is that row's reminder label, atime is the SPUtils
     * key suffix, and opens is the opening time in milliseconds. Each option updates the label,
     * the stored choice and AlertService, then redraws the list so rows re-read the stored choice.
     * Returns reslut as it stands; the option picked is not part of the return.
     */
    protected String alertUpdateDialog(TextView tv, String atime, long opens) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(UIUtils.getContext(), R.layout.item_dialog_opean_clothing_alert, null);
        builder.setView(view);
        TextView shortTime = (TextView) view.findViewById(R.id.item_dialog_alert_short_time);  //提前十分钟
        TextView longTime = (TextView) view.findViewById(R.id.item_dialog_alert_long_time);
        TextView cloase = (TextView) view.findViewById(R.id.item_dialog_alert_close);
        TextView btn_cancel = (TextView) view.findViewById(R.id.item_dialog_alert_cancel);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Window size and the transparent background are applied after show(), once the dialog
        // window exists.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        lp.width = width;
        lp.height = UIUtils.dp2Px(250);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        shortTime.setOnClickListener(new View.OnClickListener() {  //第一个闹钟
            @Override
            public void onClick(View v) {
                // The label text doubles as the current state: picking the lead that is already
                // set only shows a toast.
                if (tv.getText().toString().trim().equals("提前10分钟")) {
                    Toast.makeText(UIUtils.getContext(), "已经设置提前10分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                    if (tv.getText().toString().trim().equals("提前30分钟")) {
                        getActivity().stopService(intent); //用户更新了闹钟先停止之前的服务
                    }
                    tv.setText("提前10分钟");
                    // This is the delay handed to AlertService: opens is the opening itself, with
                    // the day already added on tomorrow's rows. For an opening 60 minutes away:
                    // 3600000 - 600000 = 3000000 ms.
                    long time = (opens - System.currentTimeMillis()) - 10 * 60 * 1000;
                    LogUtils.d(TAG, "当前开服时间为:" + new Date(time) + ",毫秒值为:" + time);
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    // Stores 0 for the ten-minute choice; getView maps it back to the label.
                    SPUtils.putInt(UIUtils.getContext(), "Time" + atime, 0);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        longTime.setOnClickListener(new View.OnClickListener() {  //第二个闹钟
            @Override
            public void onClick(View v) {
                if (tv.getText().toString().trim().equals("提前30分钟")) {
                    Toast.makeText(UIUtils.getContext(), "已经设置提前30分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else if ((opens - System.currentTimeMillis()) - 30 * 60 * 1000 <= 0) {
                    Toast.makeText(UIUtils.getContext(), "还有" + ((opens - System.currentTimeMillis()) / 1000 / 60) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                    if (tv.getText().toString().trim().equals("提前10分钟")) {
                        getActivity().stopService(intent); //用户更新了闹钟先停止之前的服务
                    }
                    // Same as the 10-minute case but with a 30-minute lead. For an opening 60
                    // minutes away: 3600000 - 1800000 = 1800000 ms.
                    long time = (opens - System.currentTimeMillis()) - 30 * 60 * 1000;
                    tv.setText("提前30分钟");
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    SPUtils.putInt(UIUtils.getContext(), "Time" + atime, 1);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        // Stops AlertService whichever lead was set and stores -1, the no-reminder state.
        cloase.setOnClickListener(new View.OnClickListener() {  //关闭闹钟的功能
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                getActivity().stopService(intent);
                tv.setText("设置提醒");
                SPUtils.putInt(UIUtils.getContext(), "Time" + atime, -1);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // The dialog closes only through its own buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return reslut;
    }


    /**
     * Row adapter over the opening-time groups. It holds the fragment's data list itself, not a
     * copy, and reads todayH5Datas and SPUtils on every getView.
     */
    public class DemoAdapter extends BaseAdapter {

        private Context context;
        private List<ClothingBean.GetOpenServerResultBean> dataList;
        private List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appserverlist;

        public DemoAdapter(Context context, List<ClothingBean.GetOpenServerResultBean> datas) {
            dataList = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (dataList != null && dataList.size() != 0) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (dataList != null && dataList.size() != 0) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            reslut = "设置提醒";
            VH vh = new VH();
            // Inflates a fresh row on every call and ignores convertView, so each row's listeners
            // and label state are rebuilt from data and SPUtils.
            View view = View.inflate(context, R.layout.item_kaifu_grid, null);

            vh.gv = (MyGridView) view.findViewById(R.id.gv);
            vh.alert = (TextView) view.findViewById(R.id.item_clothing_alert);
            vh.mTime = (TextView) view.findViewById(R.id.item_clothing_time);
            vh.tv = (TextView) view.findViewById(R.id.item_clothing_tv); //用于区分明日开服
            view.setTag(vh);
            String aTime = dataList.get(position).getAtime();
            // The appserverlist field is overwritten for each row. The first game's time stands
            // for the whole group, so a group must not be empty.
            appserverlist = dataList.get(position).getAppserverlist();
            vh.mTime.setText(aTime);

            curTime = System.currentTimeMillis(); //当前时间
            String msTime = appserverlist.get(0).getAtime();
            // Drops the first six and last seven characters. What remains must be a decimal
            // millisecond count for parseLong, and it is also the key suffix for the stored
            // reminder.
            msTime = msTime.substring(6, msTime.length() - 7);
            TextView tv = vh.alert;
            long openTime; //表示开服的毫秒值
            // Rows are split by position. With 3 today groups and 2 tomorrow groups, positions 0-2
            // use the parsed time as is; position 3 shows the tomorrow label, and positions 3-4
            // get one day added. If today's list is null, every row is treated as tomorrow's.
            if (todayH5Datas.getGetOpenServerResult() != null && position < todayH5Datas.getGetOpenServerResult().size()) { //说明是今天数据
                vh.tv.setVisibility(View.GONE);  //隐藏TextView的标识
                openTime = Long.parseLong(msTime);
            } else {
                if (todayH5Datas.getGetOpenServerResult() == null || position == todayH5Datas.getGetOpenServerResult().size()) { //当为空或者position == 今天开服数据的长度是，则为明日开服
                    vh.tv.setVisibility(View.VISIBLE);      //显示"明日开服"标识
                }
                openTime = Long.parseLong(msTime) + 86400000; //一天的毫秒值
            }

            // openTime and finalAtime are fixed per row and captured by the click listener.
            // curTime is the shared field, so the click compares against a fresh time.
            if (openTime > curTime) {    //如果当前时间小于开服时间,才能设置提醒

                vh.alert.setTextColor(Color.parseColor("#ff5400"));
                Drawable drawable1 = getResources().getDrawable(R.drawable.naoz);
                drawable1.setBounds(0, 0, UIUtils.dp2Px(12), UIUtils.dp2Px(13));
                vh.alert.setCompoundDrawables(drawable1, null, null, null);

                String finalAtime = msTime;
                vh.alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curTime = System.currentTimeMillis();
                        // This re-checks at click time, because the row may have been drawn long
                        // before the tap.
                        if (openTime > curTime) {   //当当前时间还没有过开服时间触发闹钟
                            String trim = tv.getText().toString().trim();
                            if (trim.equals("提前10分钟")) {
                                long time = openTime - System.currentTimeMillis() - 10 * 60 * 1000;
                                if (time > 0) {
                                    reslut = alertUpdateDialog(tv, finalAtime, openTime);
                                } else {
                                    // The lead has already passed, so this shows the minutes left.
                                    // For example, 7.5 minutes before opening, time = 450000 -
                                    // 600000 = -150000 ms; -150000/1000/60 truncates to -2, giving
                                    // 10 + (-2) = 8.
                                    Toast.makeText(context, "还有" + (10 + (time / 1000 / 60)) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }

                            } else if (trim.equals("提前30分钟")) {
                                long time = openTime - System.currentTimeMillis() - 30 * 60 * 1000;
                                if (time > 0) {
                                    reslut = alertUpdateDialog(tv, finalAtime, openTime);
                                } else {
                                    Toast.makeText(context, "还有" + (30 + (time / 1000 / 60)) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // With no reminder set yet, the dialog opens without a lead check
                                // here.
                                reslut = alertUpdateDialog(tv, finalAtime, openTime);
                            }
                        } else {
                            // The opening passed after the row was drawn: the label is greyed the
                            // same way the else branch below greys rows that are already past.
                            tv.setTextColor(Color.parseColor("#cccccc"));//设置灰色
                            tv.setClickable(false);//设置不可点击
                            Drawable drawable1 = getResources().getDrawable(R.drawable.naoz_);
                            drawable1.setBounds(0, 0, UIUtils.dp2Px(12), UIUtils.dp2Px(13));   //在这里把闹钟的颜色进行改变
                            tv.setCompoundDrawables(drawable1, null, null, null);
                            Toast.makeText(UIUtils.getContext(), "开服时间已过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {    //灰色
                vh.alert.setTextColor(Color.parseColor("#cccccc"));
                vh.alert.setClickable(false);
                Drawable drawable1 = getResources().getDrawable(R.drawable.naoz_);  //在这里把闹钟的颜色进行改变
                drawable1.setBounds(0, 0, UIUtils.dp2Px(12), UIUtils.dp2Px(13));
                vh.alert.setCompoundDrawables(drawable1, null, null, null);
            }

            // The stored choice overrides the label text. Any value other than -1, 0 or 1 leaves
            // the text from the layout.
            int time = SPUtils.getInt(UIUtils.getContext(), "Time" + msTime);
            switch (time) {
                case -1:
                    vh.alert.setText("设置提醒");
                    break;
                case 0:
                    vh.alert.setText("提前10分钟");
                    break;
                case 1:
                    vh.alert.setText("提前30分钟");
                    break;
                default:
                    break;
            }
            vh.mTime.setText(aTime);
            // Each row gets its own grid adapter over that group's games.
            MyAdapter adapter = new MyAdapter(appserverlist);
            vh.gv.setAdapter(adapter);
            return view;
        }


        /**
         * Grid adapter for one group's games; it reuses cell views through ViewHoler tags.
         */
        class MyAdapter extends BaseAdapter {
            List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> mDatas;

            public MyAdapter(List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appserverlist) {
                mDatas = appserverlist;
            }

            @Override
            public int getCount() {
                if (mDatas.size() != 0)
                    return mDatas.size();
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
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHoler holder;
                if (convertView == null) {
                    holder = new MyAdapter.ViewHoler();
                    convertView = View.inflate(UIUtils.getContext(), R.layout.item_opean_clothing_normal, null);
                    holder.mIcon = convertView.findViewById(R.id.item_opean_clothing_iv);
                    holder.mName = convertView.findViewById(R.id.item_opean_clothing_name); //游戏名字
                    holder.mTitle = convertView.findViewById(R.id.item_opean_clothing_clothing); //游戏标题
                    holder.mZhe = convertView.findViewById(R.id.item_opean_clothing_zhe);//游戏折扣
                    holder.rl = convertView.findViewById(R.id.item_opean_clothing_rl1);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHoler) convertView.getTag();
                }
                ClothingBean.GetOpenServerResultBean.AppserverlistBean appserverlistBean = mDatas.get(position);
                // Icon, name, title and discount background are set only when the icon has no tag
                // or its tag equals this game's icon URL.
                if (holder.mIcon.getTag() == null || holder.mIcon.getTag().equals(appserverlistBean.getGicon())) {
                    //加载图片
                    ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), appserverlistBean.getGicon(), holder.mIcon, R.drawable.tubiao, 1);
                    holder.mName.setText(appserverlistBean.getGname());//游戏名字
                    holder.mTitle.setText(appserverlistBean.getTitle());
                    holder.mZhe.setBackgroundResource(R.drawable.zhe);
                }

                //判断是否需要显示折扣
                if (SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
                    holder.mZhe.setVisibility(View.GONE);//设置折扣
                } else {
                    holder.mZhe.setVisibility(View.VISIBLE);//设置折扣
                }
                // An agio of 100 hides the badge and sets "10 折". Other values show agio/10 with
                // one decimal, for example 85 gives "8.5折", and the badge shows only while
                // isShowLoad is false.
                if (appserverlistBean.getAgio() == 100) {
                    holder.mZhe.setVisibility(View.GONE);//设置折扣
                    holder.mZhe.setText(appserverlistBean.getAgio() / 10 + " 折");
                } else {
                    if (!SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad"))
                        holder.mZhe.setVisibility(View.VISIBLE);//设置折扣
                    holder.mZhe.setText(appserverlistBean.getAgio() / 10f + "折");
                }
                // The listener is set each time the cell is bound, so position matches the current
                // game. With isShowLoad true, a tap does nothing.
                holder.rl.setOnClickListener(new View.OnClickListener() { //某个item的点击事件
                    @Override
                    public void onClick(View v) {
                        if (!SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
                            Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                            //从非Activity的Context启动Activity，需要新建Task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (mDatas != null) {
                                intent.putExtra("gid", mDatas.get(position).getGid());
                                intent.putExtra("name", mDatas.get(position).getGname());
                                intent.putExtra("icon", mDatas.get(position).getGicon());
                            }
                            UIUtils.getContext().startActivity(intent);
                        }

                    }
                });

                return convertView;
            }

            class ViewHoler {
                ImageView mIcon;//游戏图标
                TextView mName;//游戏名字
                TextView mTitle;//游戏标题
                TextView mZhe;//游戏折扣
                RelativeLayout rl;
            }
        }


        class VH {
            TextView tv, mTime, alert;
            MyGridView gv;
        }

    }
}
