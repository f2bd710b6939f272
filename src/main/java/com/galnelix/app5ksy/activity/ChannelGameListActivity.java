/*
 * Shows a list of games in one of two modes, chosen by whether the "gameChannels" extra is empty:
 * a paged channel list fetched by gameId, or a coupon list fetched by comma-separated channel ids
 * in batches of at most 50. onInitData fills the shared data list, and initSuccessView binds the
 * views and wraps that same list in a HomeAdapter, so initView needs onInitData's fields to be set
 * first. Pull-to-refresh runs loadData on a pool thread, which sends its result to MyHandler;
 * MyHandler replaces the list contents on the main thread and notifies the adapter. In channel
 * mode HomeAdapter fetches further pages, tracking the page number in its field. onResume and
 * onPause add and remove each row holder as a DownloadManager observer.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ChannelGameBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.DetailBean.GetGameInfoResultBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.ChannelGameProtocol;
import com.galnelix.app5ksy.protocol.CouponChannelGameListProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ListViewPlusListener so that pull-to-refresh on the list calls back into onRefresh
 * and onLoadMore here.
 */
public class ChannelGameListActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_channel_game_list_lvp)
    ListViewPlus actChannelGameListLvp;
    @BindView(R.id.act_channel_game_list_tv)
    TextView actChannelGameListTv;
    @BindView(R.id.act_channel_game_list_tv_des)
    TextView actChannelGameListTvDes;
    @BindView(R.id.act_channel_game_list_tv_coupon)
    TextView actChannelGameListTvCoupon;
    @BindView(R.id.act_channel_game_list_tv_effective_time)
    TextView actChannelGameListTvEffectiveTime;
    @BindView(R.id.act_channel_game_list_ll_explain)
    LinearLayout actChannelGameListLlExplain;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;

    /**
     * Holds the last coupon response only; in batched mode each batch overwrites it, so
     * checkResData later sees just the final batch.
     */
    private DetailBean detailBean;


    /**
     * One list instance shared with the adapter: onInitData fills it, and MyHandler clears and
     * refills it in place on the main thread.
     */
    private List<GetGameInfoResultBean> data = new ArrayList<GetGameInfoResultBean>();
    private HomeAdapter adapter;


    /**
     * These values come from the launching Intent; an empty gameChannels selects channel mode
     * everywhere below.
     */
    private int gameId;
    private String title, des, couponsExplain, effectiveTime, gameChannels;

    /**
     * Created only in onInitData's channel branch, and then reused by loadData and
     * HomeAdapter.onLoadMore, which use it only in that same mode.
     */
    private ChannelGameProtocol channlGameProtocol;
    private CouponChannelGameListProtocol couponChannelGameListProtocol;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // A missing "gameId" extra gives 0, which still goes into the request path.
        gameId = getIntent().getIntExtra("gameId", 0);
        title = getIntent().getStringExtra("title");
        des = getIntent().getStringExtra("des");
        couponsExplain = getIntent().getStringExtra("couponsExplain");
        effectiveTime = getIntent().getStringExtra("effectiveTime");
        gameChannels = getIntent().getStringExtra("gameChannels");
        try {
            if (TextUtils.isEmpty(gameChannels)) {
                channlGameProtocol = new ChannelGameProtocol();
                // The path is "gameId/page/20". For example, gameId 12 gives "12/1/20";
                // HomeAdapter.onLoadMore raises the middle number for later pages.
                ChannelGameBean channelGameBean = channlGameProtocol.loadData(gameId + "/1/" + 20);
                if (channelGameBean.GetContentListResult != null) {
                    List<ChannelGameBean.GetContentListResultBean> getContentListResult = channelGameBean.GetContentListResult;
                    for (int i = 0; i < getContentListResult.size(); i++) {
                        ChannelGameBean.GetContentListResultBean resultBean = getContentListResult.get(i);
                        // Each channel item is copied into a GetGameInfoResultBean so both modes
                        // feed one list type to one adapter; isFirstAgio maps to _fagio.
                        DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                        infoBean._agio = resultBean.agio;
                        infoBean._isbt = resultBean.isbt;
                        infoBean._fagio = resultBean.isFirstAgio;
                        infoBean._atype = resultBean.atype;
                        infoBean._aword = resultBean.aword;
                        infoBean._gameid = resultBean.gameid;
                        infoBean._gametypename = resultBean.gametypename;
                        infoBean._gicon = resultBean.gicon;
                        infoBean._gsize = resultBean.gsize;
                        infoBean._gname = resultBean.gname;
                        infoBean._gurl = resultBean.gurl;
                        infoBean._opentime = resultBean.opentime;
                        infoBean._pack = resultBean.pack;
                        infoBean._tag = resultBean.tag;
                        data.add(infoBean);
                    }
                }
                // The raw bean goes to checkResData, which picks the LoadDataResult for the page.
                return checkResData(channelGameBean);
            } else {
                String[] split = gameChannels.split(",");
                String idChannels = "";
                couponChannelGameListProtocol = new CouponChannelGameListProtocol();
                // With 50 ids or fewer, the original string is sent in a single request.
                if (split.length <= 50) {
                    detailBean = couponChannelGameListProtocol.loadDataFromNet(gameChannels);
                    if (detailBean != null && (detailBean.getGetGameInfoByPIDResult() != null)) {
                        List<DetailBean.GetGameInfoResultBean> getGameInfoResult = detailBean.getGetGameInfoByPIDResult();
                        data.addAll(getGameInfoResult);
                    }
                } else {
                    // Request the channels in batches of 50
                    for (int i = 1; i <= split.length; i++) {
                        // Ids are gathered with a trailing comma and flushed every 50th id or at
                        // the last one. For example, 120 ids trigger requests at i = 50, 100 and
                        // 120, carrying 50, 50 and 20 ids.
                        idChannels = idChannels + split[i - 1] + ",";
                        if (i % 50 == 0 || i == split.length) {
                            LogUtils.s("请求url路径:---111-------->" + idChannels);
                            // Drops the trailing comma before the batch is sent.
                            idChannels = idChannels.substring(0, idChannels.length() - 1);

                            // Each batch's rows are appended; a batch that returns null or has no
                            // result list adds nothing.
                            detailBean = couponChannelGameListProtocol.loadDataFromNet(idChannels);
                            if (detailBean != null && (detailBean.getGetGameInfoByPIDResult() != null)) {
                                List<DetailBean.GetGameInfoResultBean> getGameInfoResult = detailBean.getGetGameInfoByPIDResult();
                                data.addAll(getGameInfoResult);
                            }
                            // Resets the accumulator so the next batch starts empty.
                            idChannels = "";
                        }
                    }
                }
                // The status comes from the final batch's detailBean alone, even when earlier
                // batches added rows.
                return checkResData(detailBean);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from either protocol makes the page report ERROR; rows added before
            // the failure stay in data.
            return LoadingPager.LoadDataResult.ERROR;
        }

    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_channel_game_list, null);
        // ButterKnife fills the @BindView fields from the inflated view, so this must run before
        // initView and initActionBar touch them.
        ButterKnife.bind(this, inflate);
        initView();
        initActionBar();
        return inflate;
    }

    private void initView() {
        // Channel mode hides the coupon explanation block and shows the passed description; coupon
        // mode shows a fixed heading and the explanation block.
        if (TextUtils.isEmpty(gameChannels)) {
            actChannelGameListLlExplain.setVisibility(View.GONE);
            actChannelGameListTvDes.setText(des);
        } else {
            actChannelGameListTvDes.setText("平台代金券可适用于以下游戏:");
            actChannelGameListLlExplain.setVisibility(View.VISIBLE);
            // The coupon text and effective time are set only when they are non-empty; otherwise
            // the layout's own text stays.
            if (!TextUtils.isEmpty(couponsExplain)) {
                actChannelGameListTvCoupon.setText(couponsExplain);
            }
            if (!TextUtils.isEmpty(effectiveTime)) {
                actChannelGameListTvEffectiveTime.setText(effectiveTime);
            }
        }

        // The adapter gets the same data instance, so MyHandler's in-place changes appear after
        // notifyDataSetChanged.
        adapter = new HomeAdapter(actChannelGameListLvp, data, this);
        actChannelGameListLvp.setAdapter(adapter);
        // actChannelGameListTv is shown in place of the list while the adapter has no rows.
        actChannelGameListLvp.setEmptyView(actChannelGameListTv);
        // Only pull-to-refresh is switched on; the list view's own load-more and auto-load are
        // off.
        actChannelGameListLvp.setRefreshEnable(true);
        actChannelGameListLvp.setLoadEnable(false);
        actChannelGameListLvp.setAutoLoadEnable(false);
        actChannelGameListLvp.setListViewPlusListener(this);
    }

    private void onLoadComplete() {
        // Guards against the list view not being bound yet, since this also runs from the failure
        // path of loadData.
        if (actChannelGameListLvp != null) {
            actChannelGameListLvp.stopRefresh();
            actChannelGameListLvp.stopLoadMore();
            actChannelGameListLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * The handler is created along with the activity, so with no Looper argument it attaches to
     * that thread's Looper and handles messages there.
     */
    private MyHandler handler = new MyHandler(this);


    private void updateList() {
        // Skips the notify until initView has built the adapter and bound the list.
        if (adapter != null && actChannelGameListLvp != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // Resets the adapter's page counter so a later load-more asks for page 2 again after the
        // list goes back to page 1.
        adapter.i = 1;
        // what 1 makes MyHandler replace the list contents.
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        // Reloads page 1 and replaces the list; it does not append.
        loadData(1);
    }


    private void loadData(final int what) {
        // The network calls run on a pool thread because they must stay off the main thread.
        ThreadPoolProxy  normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the field; it is filled off the main thread and only
                // handed over through the message.
                ArrayList<GetGameInfoResultBean> data = new ArrayList<>();
                try {
                    if (TextUtils.isEmpty(gameChannels)) {
                        // A refresh always asks for page 1, so pages loaded earlier are dropped
                        // when MyHandler replaces the list.
                        ChannelGameBean channelGameBean = channlGameProtocol.loadDataFromNet(gameId + "/1/" + 20);
                        List<ChannelGameBean.GetContentListResultBean> getContentListResult = channelGameBean.GetContentListResult;
                        if (getContentListResult != null) {
                            for (int i = 0; i < getContentListResult.size(); i++) {
                                ChannelGameBean.GetContentListResultBean resultBean = getContentListResult.get(i);
                                DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                                infoBean._agio = resultBean.agio;
                                infoBean._isbt = resultBean.isbt;
                                infoBean._fagio = resultBean.isFirstAgio;
                                infoBean._atype = resultBean.atype;
                                infoBean._aword = resultBean.aword;
                                infoBean._gameid = resultBean.gameid;
                                infoBean._gametypename = resultBean.gametypename;
                                infoBean._gicon = resultBean.gicon;
                                infoBean._gsize = resultBean.gsize;
                                infoBean._gname = resultBean.gname;
                                infoBean._gurl = resultBean.gurl;
                                infoBean._opentime = resultBean.opentime;
                                infoBean._pack = resultBean.pack;
                                infoBean._tag = resultBean.tag;
                                data.add(infoBean);
                            }
                        }
                    } else {
                        String[] split = gameChannels.split(",");
                        String idChannels = "";
                        // Each refresh builds a fresh coupon protocol and repeats the same 50-id
                        // batching as onInitData.
                        couponChannelGameListProtocol = new CouponChannelGameListProtocol();
                        if (split.length <= 50) {
                            detailBean = couponChannelGameListProtocol.loadDataFromNet(gameChannels);
                            if (detailBean != null && (detailBean.getGetGameInfoByPIDResult() != null)) {
                                List<DetailBean.GetGameInfoResultBean> getGameInfoResult = detailBean.getGetGameInfoByPIDResult();
                                data.addAll(getGameInfoResult);
                            }
                        } else {
                            // Request the channels in batches of 50
                            for (int i = 1; i <= split.length; i++) {
                                idChannels = idChannels + split[i - 1] + ",";
                                if (i % 50 == 0 || i == split.length) {
                                    LogUtils.s("请求url路径:---111-------->" + idChannels);
                                    idChannels = idChannels.substring(0, idChannels.length() - 1);

                                    detailBean = couponChannelGameListProtocol.loadDataFromNet(idChannels);
                                    if (detailBean != null && (detailBean.getGetGameInfoByPIDResult() != null)) {
                                        List<DetailBean.GetGameInfoResultBean> getGameInfoResult = detailBean.getGetGameInfoByPIDResult();
                                        data.addAll(getGameInfoResult);
                                    }
                                    idChannels = "";
                                }
                            }
                        }
                    }
                    // what carries the mode and obj carries the new rows; MyHandler handles the
                    // message on the handler's thread.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure, a toast ("refresh failed") and the spinner stop are posted
                    // through the application's handler, and the list is left as it was.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            onLoadComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * Static, with only a weak reference to the activity, so pending messages do not keep a
     * finished activity alive; a message that arrives after it is collected is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<ChannelGameListActivity> mWeakReference;

        MyHandler(ChannelGameListActivity MainActivity) {
            mWeakReference = new WeakReference<>(MainActivity);
        }

        public void handleMessage(Message msg) {
            ChannelGameListActivity activity = mWeakReference.get();
            if (activity != null) {
                // loadData always sends an ArrayList of GetGameInfoResultBean, which makes this
                // cast hold.
                List<GetGameInfoResultBean> result = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                // Both cases replace the contents and stop the spinners; loadData sends only what
                // 1.
                switch (msg.what) {
                    case 0:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                            activity.data.addAll(result);
                        } else {
                            activity.data.clear();
                        }
                        activity.onLoadComplete();
                        break;
                    case 1:
                        if (result != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            } else {
                                activity.data = new ArrayList<GetGameInfoResultBean>();
                            }
                            activity.data.addAll(result);
                        } else {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                        }
                        activity.onLoadComplete();
                        break;
                }
                // Runs after every message, including any unknown what, so the list always redraws
                // from data.
                activity.updateList();
            }
        }
    }
    /**
     * A non-static inner class, so it reads gameId, gameChannels and channlGameProtocol straight
     * from the activity.
     */
    class HomeAdapter extends ItemAdapter {

        /**
         * The last page loaded; it starts at 1 because page 1 is fetched before any load-more, and
         * onRefresh sets it back to 1.
         */
        int i = 1;

        public HomeAdapter(AbsListView absListView, List<GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        @Override
        public List<GetGameInfoResultBean> onLoadMore() throws Exception {
            // The toast below goes through runOnUiThread, so this method is expected to run off
            // the main thread, where a 500 ms pause does not block the UI.
            SystemClock.sleep(500);
            // The counter goes up before the request: after page 1, i becomes 2 and the path is
            // "12/2/20" for gameId 12.
            i++;
            ChannelGameBean channelGameBean = channlGameProtocol.loadDataFromNet(gameId + "/" + i + "/" + 20);

            List<GetGameInfoResultBean> data = new ArrayList<GetGameInfoResultBean>();

            // A non-null but empty result returns an empty list and keeps the counter advanced.
            if (channelGameBean.GetContentListResult != null) {
                List<ChannelGameBean.GetContentListResultBean> getContentListResult = channelGameBean.GetContentListResult;
                for (int i = 0; i < getContentListResult.size(); i++) {
                    ChannelGameBean.GetContentListResultBean listBean = getContentListResult.get(i);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                    infoBean._agio = listBean.agio;
                    infoBean._isbt = listBean.isbt;
                    infoBean._fagio = listBean.isFirstAgio;
                    infoBean._atype = listBean.atype;
                    infoBean._aword = listBean.aword;
                    infoBean._gameid = listBean.gameid;
                    infoBean._gametypename = listBean.gametypename;
                    infoBean._gicon = listBean.gicon;
                    infoBean._gsize = listBean.gsize;
                    infoBean._gname = listBean.gname;
                    infoBean._gurl = listBean.gurl;
                    infoBean._opentime = listBean.opentime;
                    infoBean._pack = listBean.pack;
                    infoBean._tag = listBean.tag;
                    data.add(infoBean);
                }
                return data;
            } else {
                // With no result list, a toast ("no more data") is shown and the counter goes back
                // down. For example, a failed page 3 leaves i at 2, so the next call asks for page
                // 3 again.
                data.clear();
                ChannelGameListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                i--;
            }
            return data;
        }

        @Override
        public boolean hasLoadMore() {
            if (TextUtils.isEmpty(gameChannels)) {
                return true;
            }
            return false;
        }

    }
    @Override
    protected void onResume() {
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().addObserver(itemHolder);
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                // The APK is expected at dir/packageName.apk in the "apk" directory.
                String dir = FileUtils.getDir("apk");
                String fileName = downLoadInfo.packageName + ".apk";
                File saveFile = new File(dir, fileName);
                // If a file exists whose length differs from the length stored under the package
                // key, and the state is neither 1 nor 3, the state becomes 2 with progress equal
                // to the file length. For example, stored 1000, file 400, state 0 gives state 2
                // and progress 400.
                if (saveFile.exists() && (saveFile.length() != SPUtils.getLong(UIUtils.getContext(), itemHolder.mData._pack)) && downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                    downLoadInfo.curState = 2;
                    downLoadInfo.progress = saveFile.length();
                }
                // Notifies observers even when nothing changed, so each holder redraws from
                // current info.
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: holders stop receiving download updates while the screen is paused.
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().deleteObserver(itemHolder);
            }
        }
        super.onPause();
    }

    @Override
    public void initActionBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // The title shows the passed title in channel mode and the coupon explanation in coupon
        // mode; the search icon is hidden in coupon mode.
        if (TextUtils.isEmpty(gameChannels)) {
            homeTvSousuo.setText(title);
            homeIvSs.setVisibility(View.VISIBLE);
        } else {
            homeTvSousuo.setText(couponsExplain);
            homeIvSs.setVisibility(View.GONE);
        }
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // The title bar is drawn in orange, rgb(255, 84, 0).
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvSs.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the download slot's space in the layout while hiding it.
        homeFlIvXz.setVisibility(View.INVISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        // The search frame opens SeekActivity in both modes.
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so share flows started from this screen receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



}
