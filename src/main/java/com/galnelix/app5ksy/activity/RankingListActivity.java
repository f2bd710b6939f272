/*
 * Shows a ranked game list with three sort tabs, a header of up to three leading games and
 * pull-to-refresh. onInitData fetches page one and a banner list on the calling thread;
 * initSuccessView binds the views and builds the header holder and adapter on the current lists.
 * Tab clicks and refreshes go through loadData, which fetches on a pool thread and splits the
 * result into header entries and rows. MyHandler then refills data in place on the main thread and
 * calls updateList, while HomeAdapter.onLoadMore fetches later pages using pageIndex and sort.
 * onResume and onPause add and remove the row holders as DownloadManager observers.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.holder.RankTopHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.HomeGameListProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.utils.Utils;
import com.galnelix.app5ksy.view.ListViewPlus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜activity
 */

public class RankingListActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener {
    /**
     * Bound by ButterKnife in initSuccessView, so these fields are null until then;
     * onLoadComplete, updateList and onViewClicked check for that before touching them.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    /**
     * Each tab is a frame plus a text, and both get the same selected flag, so exactly one
     * frame-and-text pair is marked after any click.
     */
    @BindView(R.id.act_rank_hot_fl)
    FrameLayout actRankHotFl;
    @BindView(R.id.act_rank_hot_tv)
    TextView actRankHotTv;
    @BindView(R.id.act_rank_newest_fl)
    FrameLayout actRankNewestFl;
    @BindView(R.id.act_rank_newest_tv)
    TextView actRankNewestTv;
    @BindView(R.id.act_rank_bestseller_fl)
    FrameLayout actRankBestsellerFl;
    @BindView(R.id.act_rank_bestseller_tv)
    TextView actRankBestsellerTv;
    @BindView(R.id.act_rank_lvp)
    ListViewPlus actRankLvp;
    /**
     * While this indicator is VISIBLE a tab load is running: onViewClicked refuses clicks, and
     * MyHandler or loadData's error posts set it back to GONE.
     */
    @BindView(R.id.act_rank_pb)
    AVLoadingIndicatorView actRankPb;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    /**
     * Page of the last load-more request. Every first-page load resets it to 1, and it decides how
     * updateList rebinds.
     */
    int pageIndex = 1;
    /**
     * Rebuilt by updateList whenever pageIndex is not 1. onResume and onPause walk its
     * mItemHolders.
     */
    private HomeAdapter adapter;
    /**
     * Sort code sent as the last key segment: 4 for the hot tab (the default, matching the tab
     * selected in initView), 1 for newest, 0 for bestseller.
     */
    private int sort = 4;
    /**
     * Rows shown in the list below the header. The handler refills it in place; HomeAdapter.onLoadMore
     * returns each further page in a list of its own.
     */
    private List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
    /**
     * Raw entries of the most recent response. onInitData and HomeAdapter.onLoadMore both
     * overwrite it.
     */
    private List<DetailBean.GetGameListResultBean> mDatas = new ArrayList<>();
    private HomeGameListProtocol homeGameListProtocol;
    /**
     * Last parsed list response. onInitData and HomeAdapter.onLoadMore share it, but loadData
     * keeps its own copy.
     */
    private DetailBean detailBean;
    /**
     * Banner list from onInitData. It is read only by the share button in initActionBar.
     */
    private HomeBean homeBean;
    /**
     * Header entries, at most three. loadData swaps in a new list from its pool thread, and
     * updateList hands it to rankTopHolder.
     */
    private List<DetailBean.GetGameInfoResultBean> mTopDatas = new ArrayList<>();
    private RankTopHolder rankTopHolder;
    /**
     * Created in the constructor below. Each message it receives replaces data and redraws the
     * list.
     */
    private MyHandler handler;

    /**
     * Handler() with no arguments binds to the Looper of the constructing thread, and Android
     * builds activities on the main thread, so handleMessage runs where views may be changed.
     */
    public RankingListActivity() {
        handler = new MyHandler(this);
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations on the list and stamps the
     * refresh time. It is called after every load, whether it succeeded or failed.
     */
    private void onLoadComplete() {
        if (actRankLvp != null) {
            actRankLvp.stopRefresh();
            actRankLvp.stopLoadMore();
            actRankLvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    private void updateList() {
        // Returns early when a message arrives before initSuccessView has built the views, header
        // and adapter.
        if (adapter == null || actRankLvp == null || rankTopHolder == null) return;
        // On page 1 the handler has refilled data in place, so a notify is enough. If a further page
        // came in meanwhile, a new adapter is built on the current list and reattached.
        if (pageIndex == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HomeAdapter(actRankLvp, data, RankingListActivity.this);
            actRankLvp.setAdapter(adapter);
        }
        rankTopHolder.setDataAndRefreshHolderView(mTopDatas, this);
    }

    /**
     * Runs the two network calls inline and converts the response into the header entries and row
     * list that initView binds.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        homeGameListProtocol = new HomeGameListProtocol();
        HomePictureProtocol homePictureProtocol = new HomePictureProtocol();
        try {
            // Banner data is fetched first, but only the list response decides the result.
            homeBean = homePictureProtocol.loadData("53");
            // The key ends in page and sort. On first start, sort 4 gives "1/1/1/4", and
            // HomeAdapter.onLoadMore swaps the page segment.
            detailBean = homeGameListProtocol.loadData("1/1/1/" + sort);
            if (detailBean == null) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            mDatas = detailBean.GetGameListBySortResult;
            if (mDatas != null) {
                // A fresh list is assigned only when the response has entries. With three or fewer
                // entries it stays empty, and so does the header.
                data = new ArrayList<>();
                if (mDatas.size() > 3) {
                    // i starts at the current size of the mTopDatas field, which is 0 while the
                    // header is empty. If the header already held three entries, the while loop
                    // would be skipped and rows would start at index 3.
                    int i = mTopDatas.size();
                    while (mTopDatas.size() < 3 && i < mDatas.size()) {
                        DetailBean.GetGameListResultBean getGameListResultBean = mDatas.get(i);
                        DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                        getGameInfoResultBean._agio = getGameListResultBean._agio;
                        getGameInfoResultBean._isbt = getGameListResultBean._isbt;
                        getGameInfoResultBean._atype = getGameListResultBean._atype;
                        getGameInfoResultBean._aword = getGameListResultBean._aword;
                        getGameInfoResultBean._gameid = getGameListResultBean._gameid;
                        getGameInfoResultBean._gametypename = getGameListResultBean._gametypename;
                        getGameInfoResultBean._gicon = getGameListResultBean._gicon;
                        getGameInfoResultBean._gsize = getGameListResultBean._gsize;
                        getGameInfoResultBean._gname = getGameListResultBean._gname;
                        getGameInfoResultBean._gurl = getGameListResultBean._gurl;
                        getGameInfoResultBean._opentime = getGameListResultBean._opentime;
                        getGameInfoResultBean._pack = getGameListResultBean._pack;
                        getGameInfoResultBean._tag = getGameListResultBean._tag;
                        // Entries with _atype 3 are skipped but still advance i. Example: types
                        // [0,3,0,0,0] put indices 0, 2 and 3 in the header and leave i at 4.
                        if (getGameInfoResultBean._atype != 3) {
                            mTopDatas.add(getGameInfoResultBean);
                            i++;
                        } else {
                            i++;
                        }
                    }
                    // Continues from where the header stopped, so no entry appears in both the
                    // header and the list. _atype 3 entries are dropped here too.
                    for (; i < mDatas.size(); i++) {
                        DetailBean.GetGameListResultBean getGameListResultBean = mDatas.get(i);
                        DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                        getGameInfoResultBean._agio = getGameListResultBean._agio;
                        getGameInfoResultBean._isbt = getGameListResultBean._isbt;
                        getGameInfoResultBean._atype = getGameListResultBean._atype;
                        getGameInfoResultBean._aword = getGameListResultBean._aword;
                        getGameInfoResultBean._gameid = getGameListResultBean._gameid;
                        getGameInfoResultBean._gametypename = getGameListResultBean._gametypename;
                        getGameInfoResultBean._gicon = getGameListResultBean._gicon;
                        getGameInfoResultBean._gsize = getGameListResultBean._gsize;
                        getGameInfoResultBean._gname = getGameListResultBean._gname;
                        getGameInfoResultBean._gurl = getGameListResultBean._gurl;
                        getGameInfoResultBean._opentime = getGameListResultBean._opentime;
                        getGameInfoResultBean._pack = getGameListResultBean._pack;
                        getGameInfoResultBean._tag = getGameListResultBean._tag;
                        if (getGameInfoResultBean._atype != 3) {
                            data.add(getGameInfoResultBean);
                        }
                    }
                }
            }
            // checkResData decides between success, empty and error. ERROR is returned directly
            // only without a result or after an IOException.
            return checkResData(detailBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_rank_list, null);
        // Must run before initActionBar and initView, because both use the bound fields.
        ButterKnife.bind(this, view);
        initActionBar();
        initView();
        return view;
    }

    private void initView() {
        rankTopHolder = new RankTopHolder();
        // The header is added before setAdapter, so it scrolls as the list's first item.
        actRankLvp.addHeaderView(rankTopHolder.mHolderView);
        // The header shows whatever mTopDatas holds at this point. Later loads refresh it through
        // updateList.
        rankTopHolder.setDataAndRefreshHolderView(mTopDatas, this);

        // The adapter wraps the data list itself, so MyHandler's in-place clear and addAll are
        // picked up by notifyDataSetChanged.
        adapter = new HomeAdapter(actRankLvp, data, RankingListActivity.this);
        actRankLvp.setAdapter(adapter);

        actRankHotFl.setSelected(true);
        actRankHotTv.setSelected(true);
        // Only pull-to-refresh is enabled on ListViewPlus. Its own load-more and auto-load are
        // switched off.
        actRankLvp.setRefreshEnable(true);
        actRankLvp.setLoadEnable(false);
        actRankLvp.setAutoLoadEnable(false);
        actRankLvp.setListViewPlusListener(this);
    }

    @OnClick({R.id.act_rank_hot_fl, R.id.act_rank_newest_fl, R.id.act_rank_bestseller_fl})
    public void onViewClicked(View view) {
        // ignore clicks while a load is in progress
        if (actRankPb == null || actRankPb.getVisibility() == View.VISIBLE) {
            return;
        }
        // All six flags are cleared first, and the chosen pair is set again after the switch.
        actRankHotFl.setSelected(false);
        actRankHotTv.setSelected(false);
        actRankNewestFl.setSelected(false);
        actRankNewestTv.setSelected(false);
        actRankBestsellerFl.setSelected(false);
        actRankBestsellerTv.setSelected(false);
        switch (view.getId()) {
            case R.id.act_rank_hot_fl:
                // Clicking the tab that is already active only reselects it and starts no request.
                // A different tab shows the indicator before loadData, so further clicks are
                // ignored until the result arrives.
                if (sort != 4) {
                    if (actRankPb != null) {
                        actRankPb.setVisibility(View.VISIBLE);
                        actRankPb.show();
                    }
                    sort = 4;
                    loadData(1);
                }
                actRankHotFl.setSelected(true);
                actRankHotTv.setSelected(true);
                break;
            case R.id.act_rank_newest_fl:
                if (sort != 1) {
                    if (actRankPb != null) {
                        actRankPb.setVisibility(View.VISIBLE);
                        actRankPb.show();
                    }
                    sort = 1;
                    loadData(1);
                }
                actRankNewestFl.setSelected(true);
                actRankNewestTv.setSelected(true);
                break;
            case R.id.act_rank_bestseller_fl:
                if (sort != 0) {
                    if (actRankPb != null) {
                        actRankPb.setVisibility(View.VISIBLE);
                        actRankPb.show();
                    }
                    sort = 0;
                    loadData(1);
                }
                actRankBestsellerFl.setSelected(true);
                actRankBestsellerTv.setSelected(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        loadData(1);
    }

    /**
     * what chooses the protocol call (0 gives loadDataFromNet, any other value gives loadData) and
     * is sent back as message.what. MyHandler treats codes 0 and 1 the same way.
     */
    private void loadData(final int what) {
        // Both kinds of load fetch page 1, so the next load-more asks for page 2 of this sort.
        pageIndex = 1;
        // The fetch and the parsing run on a pool thread. Only the results reach the main thread,
        // through the handler or MyApplication's handler.
        ThreadPoolProxy proxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        proxy.execute(new Runnable() {
            private DetailBean detail;

            @Override
            public void run() {
                try {
                    if (what == 0) {
                        detail = homeGameListProtocol.loadDataFromNet("1/1/1/" + sort);
                    } else {
                        detail = homeGameListProtocol.loadData("1/1/1/" + sort);
                    }
                    if (detail != null) {
                        List<DetailBean.GetGameListResultBean> mDatas = detail.GetGameListBySortResult;
                        List<DetailBean.GetGameInfoResultBean> newData = new ArrayList<>();
                        List<DetailBean.GetGameInfoResultBean> mTopDatas = new ArrayList<>();
                        if (mDatas != null && mDatas.size() > 3) {
                            int i = mTopDatas.size();
                            // Same header split as in onInitData. mTopDatas is a new local list, so i
                            // starts at 0. With three or fewer entries, nothing is split and both
                            // the header and the list stay empty.
                            while (mTopDatas.size() < 3 && i < mDatas.size()) {
                                DetailBean.GetGameListResultBean getGameListResultBean = mDatas.get(i);
                                DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                                getGameInfoResultBean._agio = getGameListResultBean._agio;
                                getGameInfoResultBean._isbt = getGameListResultBean._isbt;
                                getGameInfoResultBean._atype = getGameListResultBean._atype;
                                getGameInfoResultBean._aword = getGameListResultBean._aword;
                                getGameInfoResultBean._gameid = getGameListResultBean._gameid;
                                getGameInfoResultBean._gametypename = getGameListResultBean._gametypename;
                                getGameInfoResultBean._gicon = getGameListResultBean._gicon;
                                getGameInfoResultBean._gsize = getGameListResultBean._gsize;
                                getGameInfoResultBean._gname = getGameListResultBean._gname;
                                getGameInfoResultBean._gurl = getGameListResultBean._gurl;
                                getGameInfoResultBean._opentime = getGameListResultBean._opentime;
                                getGameInfoResultBean._pack = getGameListResultBean._pack;
                                getGameInfoResultBean._tag = getGameListResultBean._tag;
                                if (getGameInfoResultBean._atype != 3) {
                                    mTopDatas.add(getGameInfoResultBean);
                                    i++;
                                } else {
                                    i++;
                                }
                            }
                            for (; i < mDatas.size(); i++) {
                                DetailBean.GetGameListResultBean getGameListResultBean = mDatas.get(i);
                                DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                                getGameInfoResultBean._agio = getGameListResultBean._agio;
                                getGameInfoResultBean._isbt = getGameListResultBean._isbt;
                                getGameInfoResultBean._atype = getGameListResultBean._atype;
                                getGameInfoResultBean._aword = getGameListResultBean._aword;
                                getGameInfoResultBean._gameid = getGameListResultBean._gameid;
                                getGameInfoResultBean._gametypename = getGameListResultBean._gametypename;
                                getGameInfoResultBean._gicon = getGameListResultBean._gicon;
                                getGameInfoResultBean._gsize = getGameListResultBean._gsize;
                                getGameInfoResultBean._gname = getGameListResultBean._gname;
                                getGameInfoResultBean._gurl = getGameListResultBean._gurl;
                                getGameInfoResultBean._opentime = getGameListResultBean._opentime;
                                getGameInfoResultBean._pack = getGameListResultBean._pack;
                                getGameInfoResultBean._tag = getGameListResultBean._tag;
                                if (getGameInfoResultBean._atype != 3) {
                                    newData.add(getGameInfoResultBean);
                                }
                            }
                        }
                        // The header list is swapped from this pool thread before the message is
                        // sent, so updateList reads the new entries when it handles that message.
                        RankingListActivity.this.mTopDatas = mTopDatas;
                        Message message = handler.obtainMessage();
                        message.what = what;
                        // newData is always a new list, empty when the response had three or fewer
                        // entries, so MyHandler clears the list in that case.
                        message.obj = newData;
                        handler.sendMessage(message);
                    } else {
                        // With no parsed result, the list is left unchanged. This branch only
                        // hides the indicator, shows a toast and stops the list animations.
                        MyApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (actRankPb != null) {
                                    actRankPb.setVisibility(View.GONE);
                                }
                                Toast.makeText(UIUtils.getContext(), "网络请求超时,请重新进入或下拉刷新", Toast.LENGTH_SHORT).show();
                                onLoadComplete();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException is treated like a missing result, only with a different
                    // toast.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (actRankPb != null) {
                                actRankPb.setVisibility(View.GONE);
                            }
                            Toast.makeText(UIUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            onLoadComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each bound row holder starts observing downloads and is sent its current state at once, so
     * rows show changes made while the activity was paused.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "start onResume");
        if (adapter != null) {
            List<ItemGameHolder> itemGameHolders = adapter.mItemHolders;
            for (ItemGameHolder pagerHolder : itemGameHolders) {
                // 把自己注册成观察者, 观察状态的变化
                DownloadManager.getInstance().addObserver(pagerHolder);
                // 刷新当前的状态+进度
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(pagerHolder.mData);

                // Looks for an apk named after the package in the "apk" directory.
                String dir = FileUtils.getDir("apk");
                String name = downLoadInfo.packageName + ".apk";
                File file = new File(dir, name);
                // A file whose length differs from the long stored in SPUtils under the game's
                // _pack is taken as partly downloaded, unless curState is 1 or 3. Example: a
                // 5,000,000-byte file with stored value 20,000,000 and state 0 is set to state 2
                // with progress 5,000,000.
                if (file.exists() && file.length() != SPUtils.getLong(UIUtils.getContext(), pagerHolder.mData._pack) &&
                        downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                    downLoadInfo.curState = 2;
                    downLoadInfo.progress = file.length();
                }
                // The notification reaches every observer, including the holder just registered.
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
            }
        }
        super.onResume();
    }

    /**
     * Removes the same holders that onResume added, so rows receive download updates only while
     * the activity is in the foreground.
     */
    @Override
    public void onPause() {
        LogUtils.d(TAG, "start oPause");
        if (adapter != null) {
            List<ItemGameHolder> itemGameHolders = adapter.mItemHolders;
            for (ItemGameHolder pagerHolder : itemGameHolders) {
                DownloadManager.getInstance().deleteObserver(pagerHolder);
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
        homeTvSousuo.setText("排行榜");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // The title bar gets a solid orange background, with a centered white title.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17.0f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RankingListActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the small picture of the first banner loaded in onInitData. With no banner
                // there is nothing to share.
                if (homeBean == null || homeBean.getGetAPPBannerResult() == null || homeBean.getGetAPPBannerResult().isEmpty()) {
                    return;
                }
                ShareUtil.sharePic(RankingListActivity.this, homeBean.getGetAPPBannerResult().get(0).get_smallpic());
            }
        });
    }

    /**
     * An inner class, so it can read and change pageIndex, sort, detailBean, mDatas and the
     * protocol of the activity.
     */
    class HomeAdapter extends ItemAdapter {
        public HomeAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        /**
         * Fetches the page after pageIndex straight from the network and returns only that page's
         * rows. The header split is not applied, so every kept entry becomes a row.
         */
        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {
            // Waits half a second before sending the request.
            SystemClock.sleep(500);
            // Advanced before the request, so page 1 leads to key "1/1/2/" + sort.
            pageIndex++;
            try {
                detailBean = homeGameListProtocol.loadDataFromNet("1/1/" + pageIndex + "/" + sort);
            } catch (Exception e) {
                // On failure the page number is restored, so the next attempt asks for the same
                // page, and the exception is passed on to the caller.
                pageIndex--;
                throw e;
            }
            List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
            if (detailBean != null && detailBean.GetGameListBySortResult != null) {
                mDatas = detailBean.GetGameListBySortResult;
                for (int i = 0; i < mDatas.size(); i++) {
                    DetailBean.GetGameListResultBean getGameListResultBean = mDatas.get(i);
                    DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                    getGameInfoResultBean._agio = getGameListResultBean._agio;
                    getGameInfoResultBean._isbt = getGameListResultBean._isbt;
                    // Unlike the first-page copies, this one also fills _fagio from _isFirstAgio.
                    getGameInfoResultBean._fagio = getGameListResultBean._isFirstAgio;
                    getGameInfoResultBean._atype = getGameListResultBean._atype;
                    getGameInfoResultBean._aword = getGameListResultBean._aword;
                    getGameInfoResultBean._gameid = getGameListResultBean._gameid;
                    getGameInfoResultBean._gametypename = getGameListResultBean._gametypename;
                    getGameInfoResultBean._gicon = getGameListResultBean._gicon;
                    getGameInfoResultBean._gsize = getGameListResultBean._gsize;
                    getGameInfoResultBean._gname = getGameListResultBean._gname;
                    getGameInfoResultBean._gurl = getGameListResultBean._gurl;
                    getGameInfoResultBean._opentime = getGameListResultBean._opentime;
                    getGameInfoResultBean._pack = getGameListResultBean._pack;
                    getGameInfoResultBean._tag = getGameListResultBean._tag;
                    // Rows here are kept by _isbt == 0, whereas first-page rows are kept by _atype
                    // != 3.
                    if (getGameInfoResultBean._isbt == 0) {
                        data.add(getGameInfoResultBean);
                    }
                }
                return data;
            } else {
                // When no list comes back, the toast is posted to the UI thread because this
                // method may run elsewhere, and an empty list is returned.
                data.clear();
                RankingListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                // Undoes the increment, so a later load-more asks for the same page number again.
                pageIndex--;
                return data;
            }
        }
    }

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone finds
     * null and is dropped without touching views.
     */
    static class MyHandler extends Handler {
        WeakReference<RankingListActivity> mWeakReference;

        MyHandler(RankingListActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            RankingListActivity activity = mWeakReference.get();
            if (activity != null) {
                // The indicator is hidden first, which also lets onViewClicked accept tab clicks
                // again.
                if (activity.actRankPb != null) {
                    activity.actRankPb.setVisibility(View.GONE);
                    activity.actRankPb.hide();
                }
                // Both codes replace the contents of data in place instead of assigning a new
                // list, so the adapter built on data stays valid.
                switch (msg.what) {
                    case 0:
                        List<DetailBean.GetGameInfoResultBean> dataList = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                        if (dataList != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                            activity.data.addAll(dataList);
                        } else {
                            activity.data.clear();
                        }
                        break;
                    case 1:
                        List<DetailBean.GetGameInfoResultBean> dataLists = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                        if (dataLists != null) {
                            if (activity.data != null) {
                                activity.data.clear();
                            }
                            activity.data.addAll(dataLists);
                        } else {
                            activity.data.clear();
                        }
                        break;
                }
                // Stops the list animations before updateList rebinds the rows and the header.
                activity.onLoadComplete();
                activity.updateList();
            }
        }
    }
}
