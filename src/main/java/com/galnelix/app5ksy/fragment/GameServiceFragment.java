/*
 * Shows game servers opening today and tomorrow as a pull-to-refresh list, one row per opening
 * time with a grid of games, and lets the user set a reminder 10 or 30 minutes before a server
 * opens. initData fetches both days through OpeanClothingProtocol into the shared data list, which
 * DemoAdapter reads directly. A refresh fetches again on a pool thread and, after a one-second
 * delay, hands the merged list to MyHandler, which swaps the list contents in place and notifies
 * the adapter. A reminder choice starts or stops AlertService with a millisecond delay and is
 * stored through SPUtils under "Time" plus the row's open time, so getView can restore each row's
 * label. todayGameDatas must match the front of data, because getView uses its size to tell
 * today's rows from tomorrow's.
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

public class GameServiceFragment extends BaseFragment implements ListViewPlus.ListViewPlusListener {
    /**
     * Kept alongside data because getView uses the size of today's list to find where tomorrow's
     * rows begin inside data.
     */
    private ClothingBean todayGameDatas;//今日开服数据
    private ClothingBean tomorrowGameDatas;//明日开服数据
    private OpeanClothingProtocol opeanClothingProcotol;
    private DemoAdapter adapter;
    /**
     * This is the same list instance DemoAdapter reads, so it is filled and cleared in place, with
     * today's entries first and tomorrow's after them.
     */
    private List<ClothingBean.GetOpenServerResultBean> data = new ArrayList<>();
    private static final String TAG = "GameServiceFragment";
    @BindView(R.id.fragment_td_rv)
    ListViewPlus listView;
    /**
     * Created with the fragment; background work hands its results and toasts back through it.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Current time in milliseconds, compared with each row's open time. getView, the alert click
     * handler and onHiddenChanged each rewrite it before use.
     */
    private long curTime;
    /**
     * Set to "设置提醒" on every row bind and overwritten with the return value of alertUpdateDialog,
     * which returns this same field.
     */
    String reslut = "";

    /**
     * Ends the pull-refresh and load-more animations and stamps the refresh time. listView stays
     * null until ButterKnife binds it in initSuccessView, hence the check.
     */
    private void onLoadComplete() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Holds the fragment only weakly, so a pending delayed message does not keep a finished
     * fragment alive; a message that arrives after the fragment is gone is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<GameServiceFragment> mWeakReference;

        MyHandler(GameServiceFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GameServiceFragment activity = mWeakReference.get();
            if (activity != null) {
                // msg.obj carries the merged today-plus-tomorrow list built in loadData. The
                // callers shown here only ever send what = 1.
                List<ClothingBean.GetOpenServerResultBean> result = (List<ClothingBean.GetOpenServerResultBean>) msg.obj;
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.data != null) {
                                // The contents are replaced rather than the field reassigned, so
                                // the adapter, which holds this same list, sees the new rows.
                                activity.data.clear();
                            }
                            activity.data.addAll(result);
                        } else {
                            //没有数据
                            activity.data.clear();
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            } else {
                                activity.data = new ArrayList<>();
                            }
                            activity.data.addAll(result);
                        } else if (activity.data != null) {
                            activity.data.clear();
                        }
                        activity.onLoadComplete();
                        break;
                    default:
                        break;
                }
                // The adapter is notified after every swap, including an empty one.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public LoadingPager.LoadDataResult initData() {

        // Creates the protocol object that loadData reuses for every refresh, so initData must run
        // before any refresh.
        opeanClothingProcotol = new OpeanClothingProtocol();
        try {
            // Today's list is appended before tomorrow's, which is the order getView's
            // today/tomorrow split relies on.
            todayGameDatas = opeanClothingProcotol.loadDataFromNet("011");
            tomorrowGameDatas = opeanClothingProcotol.loadDataFromNet("021");
            if (todayGameDatas.getGetOpenServerResult() != null) {
                data.addAll(todayGameDatas.getGetOpenServerResult());
            }
            if (tomorrowGameDatas.getGetOpenServerResult() != null) {
                data.addAll(tomorrowGameDatas.getGetOpenServerResult());
            }
            // Only today's bean decides the page state; tomorrow's entries are already in data
            // either way.
            return checkResData(todayGameDatas);
        } catch (IOException e) {
            // The toast is posted through the handler rather than shown directly.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        // Reached only after an IOException, so the pager shows its error state.
        return LoadingPager.LoadDataResult.ERROR;
    }


    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_today, null);
        // Binds listView before initView uses it.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        try {
            // The adapter wraps data itself, not a copy, so later in-place updates appear after
            // notifyDataSetChanged.
            adapter = new DemoAdapter(UIUtils.getContext(), data);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only pull-to-refresh is enabled. Both listener callbacks reload the whole list anyway.
        listView.setRefreshEnable(true);
        listView.setLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setListViewPlusListener(this);
    }

    /**
     * Binds one row per opening time: the time label, a reminder button whose state comes from
     * SPUtils, and a grid of that time's games through MyAdapter.
     */
    public class DemoAdapter extends BaseAdapter {

        private Context context;
        private List<ClothingBean.GetOpenServerResultBean> dataList;
        /**
         * Overwritten on every getView call. Each grid's MyAdapter keeps its own reference from
         * construction, so later rows don't change earlier grids.
         */
        private List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appserverlist;


        public DemoAdapter(Context context, List<ClothingBean.GetOpenServerResultBean> datas) {
            this.dataList = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (dataList == null || dataList.size() == 0) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            if (dataList == null || dataList.size() == 0) {
                return null;
            }
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Resets the shared result string before this row is built.
            reslut = "设置提醒";
            VH vh = new VH();
            // A fresh row view is inflated on every call and the recycled view is ignored, so no
            // label or listener state carries over between rows.
            view = View.inflate(context, R.layout.item_kaifu_grid, null);
            vh.gv = (MyGridView) view.findViewById(R.id.gv);
            vh.alert = (TextView) view.findViewById(R.id.item_clothing_alert);
            vh.mTime = (TextView) view.findViewById(R.id.item_clothing_time);
            vh.tv = (TextView) view.findViewById(R.id.item_clothing_tv);
            view.setTag(vh);
            final String aTime = dataList.get(position).getAtime();
            appserverlist = dataList.get(position).getAppserverlist();
            vh.mTime.setText(aTime);
            curTime = System.currentTimeMillis();
            // The row's open time is read from its first game, so each row needs a non-empty
            // appserverlist.
            String msTime = appserverlist.get(0).getAtime();
            // Drops the first six and last seven characters, leaving digits that parse as epoch
            // milliseconds, since the result is compared with System.currentTimeMillis().
            msTime = msTime.substring(6, msTime.length() - 7);
            // These trimmed digits are also the key suffix for this row's stored reminder choice.
            final String finalAtime = msTime;
            final TextView tv = vh.alert;
            long openTime;
            // Rows before index todayGameDatas size are today's: no header, dark time text, and
            // the open time used as is. For example, with 3 today entries and 2 tomorrow entries,
            // rows 0–2 take this branch and rows 3–4 take the else branch.
            if (todayGameDatas.getGetOpenServerResult() != null && position < todayGameDatas.getGetOpenServerResult().size()) {
                vh.tv.setVisibility(View.GONE);
                vh.mTime.setTextColor(Color.parseColor("#1a1a1a"));
                openTime = Long.parseLong(msTime);
            } else {
                // Only the first tomorrow row (index 3 in that example) shows the header view.
                // Tomorrow's open times are shifted by 86,400,000 ms before they are compared.
                if (todayGameDatas.getGetOpenServerResult() == null || position == todayGameDatas.getGetOpenServerResult().size()) {
                    vh.tv.setVisibility(View.VISIBLE);
                }
                vh.mTime.setTextColor(Color.parseColor("#FF5400"));
                openTime = Long.parseLong(msTime) + 24 * 60 * 60 * 1000;
            }

            // A future open time gives an orange, clickable reminder button; a past one gives a
            // grey, unclickable one.
            if (openTime > curTime) {
                //开服时间未过,可以点击
                vh.alert.setTextColor(Color.parseColor("#ff5400"));
                Drawable drawable = getResources().getDrawable(R.drawable.naoz);
                drawable.setBounds(0, 0, UIUtils.dp2Px(12), UIUtils.dp2Px(13));
                vh.alert.setCompoundDrawables(drawable, null, null, null);
                vh.alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提醒弹出框
                        curTime = System.currentTimeMillis();
                        // Checked again at click time because the row may have been bound long
                        // before. openTime carries the row's 24-hour shift.
                        if (openTime > curTime) {
                            // The current label shows which reminder, if any, this row already
                            // has.
                            String trim = tv.getText().toString().trim();
                            if (trim.equals("提前10分钟")) {
                                // If fewer than ten minutes remain, the toast shows the minutes
                                // left. Opening in 7 minutes gives time = −3 min, and −3 + 10 = 7.
                                // Division truncates toward zero, so 7.5 minutes left shows 8.
                                long time = openTime - System.currentTimeMillis() - 10 * 60 * 1000;
                                if (time > 0) {
                                    reslut = alertUpdateDialog(tv, finalAtime, openTime);
                                } else {
                                    Toast.makeText(context, "还有" + (time / 60 / 1000 + 10) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else if (trim.equals("提前30分钟")) {
                                // The same check, this time with a 30-minute lead.
                                long time = openTime - System.currentTimeMillis() - 30 * 60 * 1000;

                                if (time > 0) {
                                    reslut = alertUpdateDialog(tv, finalAtime, openTime);
                                } else {
                                    Toast.makeText(context, "还有" + (time / 60 / 1000 + 30) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // No reminder is set yet, so the dialog opens without a lead-time
                                // check.
                                reslut = alertUpdateDialog(tv, finalAtime, openTime);
                            }
                        } else {
                            // The open time has passed since binding, so the button is greyed out
                            // and stops taking clicks.
                            tv.setTextColor(Color.parseColor("#cccccc"));
                            tv.setClickable(false);
                            Drawable drawable = getResources().getDrawable(R.drawable.naoz_);
                            drawable.setBounds(0, 0, UIUtils.dp2Px(12), UIUtils.dp2Px(13));
                            tv.setCompoundDrawables(drawable, null, null, null);
                            Toast.makeText(UIUtils.getContext(), "开服时间已过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                vh.alert.setTextColor(Color.parseColor("#cccccc"));
                vh.alert.setClickable(false);
                Drawable drawable = getResources().getDrawable(R.drawable.naoz_);
                drawable.setBounds(0, 0, UIUtils.dp2Px(12), UIUtils.dp2Px(13));
                vh.alert.setCompoundDrawables(drawable, null, null, null);
            }
            // Stored choice for this open time: -1 means none, 0 means ten minutes, 1 means thirty
            // minutes. Any other value leaves the text as inflated.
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
            }
            vh.mTime.setText(aTime);
            // Each row gets its own grid adapter over this row's games.
            MyAdapter adapter = new MyAdapter(appserverlist);
            vh.gv.setAdapter(adapter);
            return view;
        }

        /**
         * Fills the grid of games for one opening time and opens DetailActivity when a game is
         * tapped.
         */
        class MyAdapter extends BaseAdapter {
            List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> mData;

            public MyAdapter(List<ClothingBean.GetOpenServerResultBean.AppserverlistBean> appserverlist) {
                mData = appserverlist;
            }

            @Override
            public int getCount() {
                if (mData != null) {
                    return mData.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (mData == null || mData.size() == 0) {
                    return null;
                }
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHoler holder;
                // Unlike the outer rows, grid cells are recycled, with their views kept in the
                // ViewHoler tag.
                if (convertView == null) {
                    holder = new ViewHoler();
                    convertView = View.inflate(UIUtils.getContext(), R.layout.item_opean_clothing_normal, null);
                    holder.mIcon = (ImageView) convertView.findViewById(R.id.item_opean_clothing_iv);
                    holder.mName = (TextView) convertView.findViewById(R.id.item_opean_clothing_name);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.item_opean_clothing_clothing);
                    holder.mZhe = (TextView) convertView.findViewById(R.id.item_opean_clothing_zhe);
                    holder.rl = (RelativeLayout) convertView.findViewById(R.id.item_opean_clothing_rl1);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHoler) convertView.getTag();
                }
                //填充数据
                ClothingBean.GetOpenServerResultBean.AppserverlistBean appserverlistBean = mData.get(position);
                // Icon, name and title are filled only when the icon's tag is null or equals this
                // game's icon URL.
                if (holder.mIcon.getTag() == null || holder.mIcon.getTag().equals(appserverlistBean.getGicon())) {
                    //使用图片加载器加载图片
                    ImageLoaderProxy.getInstance().displayImage(UIUtils.getContext(), appserverlistBean.getGicon(), holder.mIcon, R.drawable.tubiao, 1);
                    holder.mName.setText(appserverlistBean.getGname());
                    holder.mTitle.setText(appserverlistBean.getTitle());
                    holder.mZhe.setBackgroundResource(R.drawable.zhe);
                }
                // The isShowLoad flag hides the discount badge and also turns off opening the
                // detail screen.
                if (SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
                    holder.mZhe.setVisibility(View.GONE);
                } else {
                    holder.mZhe.setVisibility(View.VISIBLE);
                }
                // An agio of 100 hides the badge. Otherwise the isShowLoad check still decides,
                // and 65 / 10f gives "6.5折".
                if (appserverlistBean.getAgio() == 100) {
                    holder.mZhe.setVisibility(View.GONE);
                    // 100 / 10 is integer division, giving "10 折" on the hidden badge.
                    holder.mZhe.setText(appserverlistBean.getAgio() / 10 + " 折");
                } else {
                    holder.mZhe.setVisibility(SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad") ? View.GONE : View.VISIBLE);
                    holder.mZhe.setText(appserverlistBean.getAgio() / 10f + "折");
                }
                //对每一个item设置点击事件
                holder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When isShowLoad is set, taps do nothing.
                        if (!SPUtils.getBoolean(UIUtils.getContext(), "isShowLoad")) {
                            Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                            // NEW_TASK lets the start work when UIUtils.getContext() is not an
                            // Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (mData != null) {
                                // Passes the game id, name and icon URL on to DetailActivity.
                                intent.putExtra("gid", mData.get(position).getGid());
                                intent.putExtra("name", mData.get(position).getGname());
                                intent.putExtra("icon", mData.get(position).getGicon());
                            }
                            UIUtils.getContext().startActivity(intent);
                        }


                    }
                });
                return convertView;
            }

            class ViewHoler {
                ImageView mIcon;
                TextView mName, mTitle, mZhe;
                RelativeLayout rl;
            }
        }

        public class VH {
            MyGridView gv;
            TextView alert, mTime, tv;
        }

    }

    /**
     * Refreshes curTime when the fragment is shown again; each bind and each click also read the
     * clock themselves.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            curTime = System.currentTimeMillis();
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Pull-to-refresh and load-more both call loadData(1), which replaces the whole list instead
     * of appending.
     */
    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        loadData(1);
    }


    /**
     * 加载数据
     */
    private void loadData(final int what) {
        // Both days are fetched on a pool thread, then applied on the handler's thread.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ClothingBean newToday = opeanClothingProcotol.loadDataFromNet("011");
                    final ClothingBean newTomorrow = opeanClothingProcotol.loadDataFromNet("021");
                    // Merged in the same today-then-tomorrow order as initData.
                    List<ClothingBean.GetOpenServerResultBean> newData = new ArrayList<>();
                    if (newToday.getGetOpenServerResult() != null) {
                        newData.addAll(newToday.getGetOpenServerResult());
                    }
                    if (newTomorrow.getGetOpenServerResult() != null) {
                        newData.addAll(newTomorrow.getGetOpenServerResult());
                    }
                    final Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = newData;
                    // Applied after a one-second delay. todayGameDatas is replaced in the same
                    // runnable as data, so getView's today-size split matches the new list. The
                    // message is passed straight to handleMessage rather than sent through the
                    // queue.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            todayGameDatas = newToday;
                            tomorrowGameDatas = newTomorrow;
                            handler.handleMessage(msg);
                        }
                    }, 1000);
                } catch (IOException e) {
                    // On failure the toast and the end of the refresh animation run on the
                    // handler's thread, and data is left as it was.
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
     * Shows the reminder dialog for one row. tv is that row's button, atime is the key suffix for
     * the stored choice, and opens is the open time in ms. It returns reslut as it stands when the
     * dialog is shown, before any button is pressed.
     */
    protected String alertUpdateDialog(final TextView tv, final String atime, final long opens) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(UIUtils.getContext(), R.layout.item_dialog_opean_clothing_alert, null);
        builder.setView(view);
        Window window;
        final AlertDialog dialog;
        TextView shortTime, longTime, cloase, btn_cancel;
        shortTime = (TextView) view.findViewById(R.id.item_dialog_alert_short_time);
        longTime = (TextView) view.findViewById(R.id.item_dialog_alert_long_time);
        cloase = (TextView) view.findViewById(R.id.item_dialog_alert_close);
        btn_cancel = (TextView) view.findViewById(R.id.item_dialog_alert_cancel);
        dialog = builder.create();
        dialog.show();
        //自己设置对话框大小···
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from the d_width dimension and height is fixed at 250 dp. The
        // ColorDrawable(0) background replaces the default window background with a fully
        // transparent one.
        int width = getResources().getDimensionPixelOffset(R.dimen.d_width);
        lp.width = width;
        lp.height = UIUtils.dp2Px(250);
        window.setBackgroundDrawable(new ColorDrawable(0));
        //把创建的对话框的大小设置进去
        window.setAttributes(lp);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shortTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提前10分钟提醒
                if (tv.getText().toString().trim().equals("提前10分钟")) {
                    // Choosing the lead that is already set only shows a toast.
                    Toast.makeText(UIUtils.getContext(), "已经设置提前10分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                    // A 30-minute reminder is stopped first. The new delay is then open time minus
                    // now minus ten minutes: opening 60 minutes away gives 3,000,000 ms, passed to
                    // AlertService as "time".
                    if (tv.getText().toString().trim().equals("提前30分钟")) {
                        getActivity().stopService(intent);
                    }
                    tv.setText("提前10分钟");
                    long time = opens - System.currentTimeMillis() - 10 * 60 * 1000;
                    LogUtils.d(TAG, "当前开服时间为:" + new Date(time) + ",毫秒值为:" + time);
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    // Stores 0 so getView labels this row "提前10分钟" when it is rebound.
                    SPUtils.putInt(UIUtils.getContext(), "Time" + atime, 0);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();


                }

            }
        });
        longTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提前30分钟提醒
                if (tv.getText().toString().trim().equals("提前30分钟")) {
                    Toast.makeText(UIUtils.getContext(), "已经设置提前30分钟提醒功能", Toast.LENGTH_SHORT).show();
                } else if (opens - System.currentTimeMillis() - 30 * 60 * 1000 <= 0) {
                    // Too close for a 30-minute lead, so the toast shows the whole minutes left,
                    // truncated; 29.5 minutes shows 29.
                    Toast.makeText(UIUtils.getContext(), "还有" + ((opens - System.currentTimeMillis()) / 60 / 1000) + "分钟即将开服", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                    // A 10-minute reminder is stopped before the 30-minute one starts.
                    if (tv.getText().toString().trim().equals("提前10分钟")) {
                        getActivity().stopService(intent);
                    }
                    long time = opens - System.currentTimeMillis() - 30 * 60 * 1000;
                    tv.setText("提前30分钟");
                    intent.putExtra("time", time);
                    getActivity().startService(intent);
                    // Stores 1 so rebinds show "提前30分钟".
                    SPUtils.putInt(UIUtils.getContext(), "Time" + atime, 1);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();

                }
            }
        });
        cloase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消提醒
                Intent intent = new Intent(UIUtils.getContext(), AlertService.class);
                // Cancelling stops AlertService, resets the label and stores -1 so rebinds show
                // "设置提醒".
                getActivity().stopService(intent);
                tv.setText("设置提醒");
                SPUtils.putInt(UIUtils.getContext(), "Time" + atime, -1);
                adapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
        // The dialog closes only through its buttons, not through the back key or a touch outside
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return reslut;

    }
}
