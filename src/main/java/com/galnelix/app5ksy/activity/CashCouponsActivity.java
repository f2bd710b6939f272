/*
 * Shows the signed-in user's cash coupons in a pull-to-refresh list and sends a tapped coupon
 * either to a channel list or to a game detail screen. The first load runs in onInitData, which
 * reads the first stored Session, fetches the coupon list and copies it into scrollData in reverse
 * order; initSuccessView then binds the views and wraps that same list in MyAdapter. A refresh
 * runs loadData on a pooled thread, which builds a reversed copy and posts it to MyHandler. On the
 * main thread the handler refills scrollData in place and notifies the adapter. Because the
 * adapter and onItemClick read the same list object, it is cleared and refilled rather than
 * reassigned.
 */
package com.galnelix.app5ksy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.MyBaseAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.MeCashCouponBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.protocol.MeCashCouponProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Receives the list's refresh and load-more callbacks through ListViewPlusListener, and its row
 * taps through OnItemClickListener.
 */
public class CashCouponsActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener, AdapterView.OnItemClickListener {
    private static final String TAG = "CashCouponsActivity";
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout mHomeFlIvSs;
    @BindView(R.id.home_iv_ss)
    ImageView mHomeIvSs;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.act_me_cash_coupon_list)
    ListViewPlus mActMeCashCouponList;
    @BindView(R.id.home_down_size)
    TextView mHomeDownSize;
    @BindView(R.id.item_home_tv_game)
    TextView mItemHomeTvGame;
    @BindView(R.id.home_iv_xz)
    ImageView mHomeIvXz;
    @BindView(R.id.item_home_ll)
    LinearLayout mItemHomeLl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout mHomeFlIvXz;
    @BindView(R.id.home_ll_title)
    RelativeLayout mHomeLlTitle;
    @BindView(R.id.act_me_cash_coupon_tv)
    TextView mActMeCashCouponTv;
    @BindView(R.id.home_tv_fl)
    FrameLayout mHomeTvFl;
    @BindView(R.id.home_tv_sousuo)
    TextView mHomeTvSousuo;
    private MyAdapter adapter;
    /**
     * Rows are shown in reverse of the server order, and list position p maps to index p - 1,
     * because onItemClick treats position 0 as a non-coupon row.
     */
    private List<MeCashCouponBean.Attach0Bean> scrollData = new ArrayList<>();// 滚动栏数据源
    /**
     * Created during construction with the no-argument Handler constructor, so it is tied to the
     * constructing thread's Looper; handleMessage therefore runs on the main thread, where the
     * adapter's list may be changed.
     */
    private MyHandler handler=new MyHandler(this);
    /**
     * 弱引用持有Activity，避免内存泄漏
     */
    static class MyHandler extends Handler{
        /**
         * Only a weak reference is held, so a queued message does not keep a finished activity
         * alive; once the activity has been collected, incoming messages are dropped.
         */
        WeakReference<CashCouponsActivity> mWeakReference;

        MyHandler(CashCouponsActivity activity){
            mWeakReference=new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the activity is gone, nothing runs, including stopping the refresh indicator.
            CashCouponsActivity activity=mWeakReference.get();
            if(activity!=null){
                switch (msg.what) {
                    // A null result empties the list instead of keeping the old rows; either way
                    // the refresh indicator is stopped.
                    case 0:
                        List<MeCashCouponBean.Attach0Bean> result = (List<MeCashCouponBean.Attach0Bean>) msg.obj;
                        if (result != null) {
                            if (activity.scrollData != null) {
                                activity.scrollData.clear();
                            } else {
                                activity.scrollData = new ArrayList<>();
                            }
                            activity.scrollData.addAll(result);
                        } else {
                            if (activity.scrollData != null) {
                                activity.scrollData.clear();
                            } else {
                                activity.scrollData = new ArrayList<>();
                            }
                        }
                        activity.onLoadComplete();
                        break;
                    // Only stops the refresh indicator and leaves the rows as they are.
                    case 1:
                        activity.onLoadComplete();
                        break;
                    default:
                        break;
                }
                // Runs for every message kind, including unknown what values, so the adapter is
                // always told to redraw.
                activity.updateList();

            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a coupon; every other position is shifted down by one to index
        // scrollData.
        if (position == 0) {
            return;
        }
        final MeCashCouponBean.Attach0Bean attach0Bean = scrollData.get(position - 1);
        // A comma-separated productId marks a coupon covering several products. Example: factor
        // 5000 and price 1000 give "满$50减$10". Integer division drops any remainder, so 5050 also
        // shows as 50.
        if (attach0Bean.getProductId().contains(",")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置格式
            Date endTimeDate = new java.util.Date(attach0Bean.getEndDate());
            GregorianCalendar endGc = new GregorianCalendar();
            endGc.setTime(endTimeDate);
            // The date is formatted as yyyy-MM-dd, then the dashes are swapped for dots, giving
            // yyyy.MM.dd.
            String endTime = format.format(endGc.getTime()).replace("-", ".");
            Intent intent = new Intent(UIUtils.getContext(), ChannelGameListActivity.class);
            // The start goes through the UIUtils context rather than this activity, and a context
            // that is not an activity can only start an activity with this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("couponsExplain", "满$" + (attach0Bean.getFactor() / 100) + "减$" + (attach0Bean.getPrice() / 100));
            intent.putExtra("effectiveTime", "有效期至:" + endTime);
            intent.putExtra("gameChannels", attach0Bean.getProductId());
            UIUtils.getContext().startActivity(intent);
        } else {
            // Numeric product ids 0 and 4 open nothing. A non-numeric id throws here, the
            // exception is swallowed, and the call falls through to startDetail.
            try {
                if (Integer.parseInt(attach0Bean.getProductId()) == 0) {
                    return;
                } else if (Integer.parseInt(attach0Bean.getProductId()) == 4) {
                    return;
                }
            } catch (Exception e) {
                // 非数字的产品id仍进入详情
            }
            startDetail(attach0Bean);
        }
    }

    /**
     * 进入详情
     */
    private void startDetail(final MeCashCouponBean.Attach0Bean attach0Bean) {
        // Runs the network lookup off the main thread: it maps the coupon's productId to a game id
        // and opens DetailActivity with that id as "gid". A null response does nothing, and an
        // IOException shows a toast, which is posted to the UI thread.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                MeCashCouponProtocol meCashCouponProtocol = new MeCashCouponProtocol();
                try {
                    MeCashCouponBean gameIdBean = meCashCouponProtocol.loadTaskDataFromNet("http://api.games-portal.example:927/MGAppBaseService.svc/GetGameIDByProductID/" + attach0Bean.getProductId());
                    if (gameIdBean != null) {
                        Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("gid", gameIdBean.getGetGameIDByProductIDResult());
                        startActivity(intent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CashCouponsActivity.this, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 代金券使用提示
     *
     * @param attach0Bean
     */
    private void dialog(final MeCashCouponBean.Attach0Bean attach0Bean) {
        // Asks whether to open the coupon's game. "使用" dismisses the dialog and then hands the
        // coupon's package name to CommonUtils.openApp; "取消" only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("亲,是否需要直接进入游戏使用该代金券?");
        builder.setTitle("友情提示");
        builder.setPositiveButton("使用",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CommonUtils.openApp(CashCouponsActivity.this, attach0Bean.getPackageName());
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Holds the last parsed response. It is written both by onInitData and by loadData's worker
     * thread.
     */
    private MeCashCouponBean mMeCashCouponBean;

    /**
     * ButterKnife wires this to the empty-view text. Since that text is also set as the list's
     * empty view, it shows, and can be tapped, only when there are no coupons. It opens
     * EventActivity with a "url" extra.
     */
    @OnClick(R.id.act_me_cash_coupon_tv)
    public void onViewClicked() {
        Intent intent = new Intent(UIUtils.getContext(), EventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "http://www.sdk-portal.example/activityAction!voucherCenter.action");
        startActivity(intent);
    }

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // The first stored Session supplies the uid query parameter for the request.
        Session mSession = DataSupport.findFirst(Session.class);
        MeCashCouponProtocol meCashCouponProtocol = new MeCashCouponProtocol();
        try {
            mMeCashCouponBean = meCashCouponProtocol.loadTaskDataFromNet("http://www.sdk-portal.example/activityAction!findChargeCouponsList.action?uid=" + mSession.sessionId);
            if (mMeCashCouponBean != null) {
                // Rows are added only when resultCode is 1, but any non-null response counts as
                // SUCCESS, so other codes lead to an empty list with the empty view shown. The
                // loop appends in reverse without clearing, so [A, B, C] becomes [C, B, A].
                if (mMeCashCouponBean.getResultCode() == 1) {
                    List<MeCashCouponBean.Attach0Bean> attach0 = mMeCashCouponBean.getAttach0();
                    //反转效果
                    for (int i = attach0.size() - 1; i >= 0; i--) {
                        scrollData.add(attach0.get(i));
                    }
                }
                return LoadingPager.LoadDataResult.SUCCESS;
            } else {
                return LoadingPager.LoadDataResult.ERROR;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        // ButterKnife.bind must run before initActionBar, because initActionBar reads the bound
        // fields.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_me_cash_coupon_list, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        // The adapter wraps scrollData itself, so the rows filled by onInitData appear at once,
        // and later in-place refills show up after notifyDataSetChanged.
        adapter = new MyAdapter(scrollData);
        mActMeCashCouponList.setAdapter(adapter);
        mActMeCashCouponList.setEmptyView(mActMeCashCouponTv);
        // Pull-to-refresh is on, while load-more and auto-load are off.
        mActMeCashCouponList.setRefreshEnable(true);
        mActMeCashCouponList.setLoadEnable(false);
        mActMeCashCouponList.setAutoLoadEnable(false);
        mActMeCashCouponList.setOnItemClickListener(this);
        mActMeCashCouponList.setListViewPlusListener(this);
        return inflate;
    }

    @Override
    public void onRefresh() {
        //滚动栏
        loadData(0);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Uses the same what value as onRefresh, so the handler takes its replace-the-list path.
        loadData(0);
    }

    /**
     * 刷新数据
     *
     * @param what
     */
    private void loadData(final int what) {
        // what becomes msg.what and picks the handler's branch. Only a response with resultCode 1
        // sends a message; a missing response, another code or an IOException only stops the
        // refresh indicator, so the shown rows stay as they were. A code-1 response with no items
        // sends an empty list, which clears the rows.
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                Session mSession = DataSupport.findFirst(Session.class);
                MeCashCouponProtocol meCashCouponProtocol = new MeCashCouponProtocol();
                try {
                    mMeCashCouponBean = meCashCouponProtocol.loadTaskDataFromNet("http://www.sdk-portal.example/activityAction!findChargeCouponsList.action?uid=" + mSession.sessionId);
                    List<MeCashCouponBean.Attach0Bean> attach0Beans = new ArrayList<>();
                    if (mMeCashCouponBean != null && mMeCashCouponBean.getResultCode() == 1) {
                        List<MeCashCouponBean.Attach0Bean> getMessageListResult = mMeCashCouponBean.getAttach0();
                        //反转效果
                        for (int i = getMessageListResult.size() - 1; i >= 0; i--) {
                            attach0Beans.add(getMessageListResult.get(i));
                        }
                        // The reversed copy travels in msg.obj, so scrollData, which the adapter
                        // reads, is only changed on the main thread by the handler.
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = attach0Beans;
                        LogUtils.e(TAG, "zhixxxxx111111");
                        handler.sendMessage(msg);
                    } else {
                        // onLoadComplete touches views, so it is posted to the UI thread instead
                        // of being called from the pool thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoadComplete();
                            }
                        });
                        LogUtils.e(TAG, "z2222222222222222");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * 空指针
     */
    private void updateList() {
        // A message can arrive before initSuccessView has created the adapter and bound the list,
        // or after unbind has cleared the bound views; both cases skip the redraw.
        if (adapter == null || mActMeCashCouponList == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * getView reads rows from the inherited mDataSource, which is filled from the list given to
     * the constructor.
     */
    class MyAdapter extends MyBaseAdapter<MeCashCouponBean.Attach0Bean> {

        public MyAdapter(List<MeCashCouponBean.Attach0Bean> datas) {
            super(datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when no recycled view is offered; the holder is
            // stored in the view's tag so later calls skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_me_cash_coupon, null);
                holder.money = (TextView) convertView.findViewById(R.id.item_me_cash_coupon_tv_money);
                holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.item_me_cash_coupon_ll);
                holder.factor = (TextView) convertView.findViewById(R.id.item_me_cash_coupon_tv_factor);
                holder.time = (TextView) convertView.findViewById(R.id.item_me_cash_coupon_tv_time);
                holder.take = (TextView) convertView.findViewById(R.id.item_me_cash_coupon_tv_game_take);
                holder.state = (TextView) convertView.findViewById(R.id.item_me_cash_coupon_tv_game_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MeCashCouponBean.Attach0Bean attach0Bean = mDataSource.get(position);
            // The price is divided by 100 with integer division, so 1050 shows as "10".
            holder.money.setText("" + attach0Bean.getPrice() / 100);
            // The factor gets the same division plus a fixed ".00", so 10000 shows as
            // "充值满100.00可用".
            holder.factor.setText("充值满" + attach0Bean.getFactor() / 100 + ".00可用");
            // A comma in the product name means several games, so generic text is shown instead of
            // a single game name.
            if (attach0Bean.getProductName().contains(",")) {
                holder.take.setText("代金券介绍：适用于《星河部分游戏可用》");
            } else {
                holder.take.setText("代金券介绍：适用于《" + attach0Bean.getProductName() + "》");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置格式
            Date staTimeDate = new java.util.Date(attach0Bean.getStaDate());

            GregorianCalendar staGc = new GregorianCalendar();

            staGc.setTime(staTimeDate);

            // Both dates are shown as yyyy/MM/dd and joined into one validity range.
            String staTime = format.format(staGc.getTime()).replace("-", "/");

            Date endTimeDate = new java.util.Date(attach0Bean.getEndDate());
            GregorianCalendar endGc = new GregorianCalendar();
            endGc.setTime(endTimeDate);
            String endTime = format.format(endGc.getTime()).replace("-", "/");

            holder.time.setText("有效期：" + staTime + " - " + endTime);
            // State 0 gets the success background with red text; states 1 and 3 get the grey
            // background and grey text, with their own labels.
            switch (attach0Bean.getCouponsState()) {
                /**
                 * 0：未使用
                 * 1：已使用
                 3   已过期
                 */
                case 0:
                    holder.mLinearLayout.setBackgroundResource(R.drawable.bg_cash_coupon_sucess);
                    holder.state.setTextColor(Color.parseColor("#fe1e53"));
                    holder.state.setText("未使用");
                    break;
                case 1:
                    holder.mLinearLayout.setBackgroundResource(R.drawable.bg_cash_coupon_faile);
                    holder.state.setTextColor(Color.parseColor("#898888"));
                    holder.state.setText("已使用");
                    break;
                case 2:
                    break;
                case 3:
                    holder.mLinearLayout.setBackgroundResource(R.drawable.bg_cash_coupon_faile);
                    holder.state.setTextColor(Color.parseColor("#898888"));
                    holder.state.setText("已过期");
                    break;
            }
            return convertView;
        }

        /**
         * Caches the row's child views, so lookups run only once for each inflated row view.
         */
        class ViewHolder {
            LinearLayout mLinearLayout;
            TextView money;
            TextView factor;
            TextView time;
            TextView take;
            TextView state;
        }
    }

    /**
     * The null check lets this run before the views are bound or after they are cleared. It stops
     * the refresh animation and stamps the current time on the header.
     */
    private void onLoadComplete() {
        if (mActMeCashCouponList != null) {
            mActMeCashCouponList.stopRefresh();
            mActMeCashCouponList.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Needs the ButterKnife bindings in place. The back area finishes the activity, the title
     * reads "代金券", and the right-hand icon opens the explanation dialog.
     */
    @Override
    public void initActionBar() {
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBack.setImageResource(R.drawable.ht_a);
        mHomeTvSousuo.setText("代金券");
        mHomeTvSousuo.setBackgroundColor(Color.rgb(255, 84, 0));
        mHomeTvSousuo.setBackgroundResource(0);
        mHomeTvSousuo.setGravity(Gravity.CENTER);
        mHomeTvSousuo.setTextSize(17f);
        mHomeTvSousuo.setTextColor(Color.WHITE);
        mHomeIvXz.setVisibility(View.VISIBLE);
        mHomeIvXz.setImageResource(R.drawable.wentic);
        mHomeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaolog();
            }
        });
    }

    /**
     * Shows the coupon explanation in a custom dialog. The window is read after show(); it is
     * given a transparent background so only the layout's own drawing shows, and its width is set
     * to 300dp converted to pixels. The button only dismisses the dialog.
     */
    private void diaolog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_cash_coupon_explain);
        dialog.show();
        TextView tvCashCouponResult = (TextView) dialog.findViewById(R.id.tv_cash_coupon_result);
        TextView tvCashCouponTest = (TextView) dialog.findViewById(R.id.tv_cash_coupon_test);
        TextView btn = (TextView) dialog.findViewById(R.id.btn_cash_coupon);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        lp.width = UIUtils.dp2Px(300); // 宽度
        window.setAttributes(lp);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
