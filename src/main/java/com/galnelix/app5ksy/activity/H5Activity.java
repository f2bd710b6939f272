/*
 * Shows a scrollable list of H5 games with a picture header and an optional recently-played
 * header, loading data from several protocols and keeping it current on refresh and paging.
 * onInitData does the first load: it fetches the game log when a Session row exists, page 1 of the
 * game list and the picture data. It converts list beans into GetGameInfoResultBean and drops
 * entries whose _atype is 3. initSuccessView then binds the views and builds the headers and the
 * adapter over the shared data list. Later refreshes run loadData on a pool thread, which posts
 * results to MyHandler, and the handler edits data on the main thread and calls updateList.
 * Adapter paging runs through HomeAdapter.onLoadMore with its own pageNum, and onResume and
 * onPause attach and detach item holders as DownloadManager observers.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.H5GetUserGameBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.holder.ManageHotHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.ClassifyListProtocol;
import com.galnelix.app5ksy.protocol.H5GetUserGameLogProtocol;
import com.galnelix.app5ksy.protocol.HomeGameListProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;
import com.galnelix.app5ksy.service.MatrixGameAppService;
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

import org.litepal.crud.DataSupport;

public class H5Activity extends BaseActivity implements ListViewPlus.ListViewPlusListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.fragment_h5_lvp)
    ListViewPlus fragmentH5Lvp;
    @BindView(R.id.fragment_h5_tv)
    TextView fragmentH5Tv;
    @BindView(R.id.fragment_h5_rl)
    RelativeLayout fragmentH5Rl;
    private ClassifyListProtocol classifyListProtocol;
    private ClassifyBean classifyListBean;
    private HomeGameListProtocol homeGameListProtocol;
    private List<DetailBean.GetGameListResultBean> mDatas = new ArrayList<>();
    private DetailBean homeBean;
    private List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
    private HomeBean gameHomeBean;
    private HomePictureProtocol homePictureProtocol;
    private ManageHotHolder manageHotHolder1;
    private HomePictureHolder homePictureHolder;
    private HomeAdapter adapter;
    /**
     * Created during construction, so it binds to the Looper of the thread that builds the
     * activity; it holds the activity only weakly, so queued messages do not keep a finished
     * activity alive.
     */
    private MyHandler handler = new MyHandler(this);
    private H5GetUserGameLogProtocol h5GetUserGameLog;
    /**
     * Raw log entries from the last fetch; getUserGameLogData below holds the same games converted
     * for ManageHotHolder, minus those with _atype 3.
     */
    private List<H5GetUserGameBean.GetUserGameLogResultBean> getUserGameLogResult = new ArrayList<>();
    private ArrayList<SeekMoudleBean.HotGameResultBean> getUserGameLogData = new ArrayList<>();
    private Session mSession;
    /**
     * Read from the intent extra "type" with default 0; the value 1 hides the search and back
     * buttons and turns the back key into a double-press exit.
     */
    private int type;
    private Intent intent;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starts at 0, so the
     * first press always shows it.
     */
    private long mkeyTime;

    /**
     * Applies background load results on the handler's thread, so data and the list views are only
     * touched there.
     */
    static class MyHandler extends Handler {
        WeakReference<H5Activity> mWeakReference;

        MyHandler(H5Activity homeFragment) {
            mWeakReference = new WeakReference<H5Activity>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without any
            // effect.
            final H5Activity h5Activity = mWeakReference.get();
            if (h5Activity != null) {
                // msg.obj is the converted list built in loadData; the cast is unchecked, and a
                // null result is handled per case.
                List<DetailBean.GetGameInfoResultBean> result = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    // what 0 is a refresh: the list is emptied and refilled in place rather than
                    // replaced, and a null result leaves it empty.
                    case 0:
                        if (result != null) {
                            if (h5Activity.data != null) {
                                h5Activity.data.clear();
                            }
                            h5Activity.data.addAll(result);
                        } else {
                            h5Activity.data.clear();
                        }
                        h5Activity.onLoadComplete();
                        break;
                    // what 1 appends the new page after the existing rows; a null result changes
                    // nothing.
                    case 1:
                        if (result != null) {
                            h5Activity.data.addAll(result);
                        }
                        h5Activity.onLoadComplete();
                        break;
                }
                // Runs after either case, and also for any other what value, which leaves data
                // untouched.
                h5Activity.updateList();
            }
        }
    }

    /**
     * Resets both page counters, so after a refresh the adapter's next load-more asks for page 2
     * again, for example pageNum 1 becomes 2 and the path "2/1/2/0".
     */
    @Override
    public void onRefresh() {
        page = 1;
        adapter.pageNum = 1;
        loadData(0);
    }

    /**
     * Uses what 1, so MyHandler appends the fetched rows instead of replacing them.
     */
    @Override
    public void onLoadMore() {
        loadData(1);
    }

    /**
     * Page number that loadData puts in the list path "2/1/<page>/0"; only onRefresh writes it.
     */
    private int page = 1;

    /**
     * Stops both the refresh and load-more indicators whatever started the load; the null check
     * covers calls made before initSuccessView has bound the views.
     */
    private void onLoadComplete() {
        if (fragmentH5Lvp != null) {
            fragmentH5Lvp.stopRefresh();
            fragmentH5Lvp.stopLoadMore();
            fragmentH5Lvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Does nothing until initSuccessView has created the adapter, bound the list and built the
     * holder.
     */
    private void updateList() {
        if (adapter != null && fragmentH5Lvp != null && manageHotHolder1 != null) {
            // A header count of 2 means only the list's own refresh header and the picture header
            // from initView are present. The recently-played header is therefore added at most
            // once, and is taken out again below when the log is empty.
            if (fragmentH5Lvp.getHeaderViewsCount() == 2) {
                fragmentH5Lvp.addHeaderView(manageHotHolder1.mHolderView);
            }
            // The holder is refreshed even with an empty list, just before its view is taken out
            // of the header.
            manageHotHolder1.setDataAndRefreshHolderView(getUserGameLogData);
            if (getUserGameLogData.size() == 0) {
                fragmentH5Lvp.removeHeaderView(manageHotHolder1.mHolderView);
            }
            adapter.notifyDataSetChanged();
            // Reapplies the empty view so fragmentH5Tv shows when data has no rows.
            fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        }
    }

    /**
     * Returns ERROR when an IOException occurs; otherwise the base class judges homeBean through
     * checkResData.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        type = getIntent().getIntExtra("type", 0);
        // The first stored Session row; without one the log request is skipped and no
        // recently-played header appears.
        mSession = DataSupport.findFirst(Session.class);
        homeGameListProtocol = new HomeGameListProtocol();
        h5GetUserGameLog = new H5GetUserGameLogProtocol();
        homePictureProtocol = new HomePictureProtocol();
        try {
            if (mSession != null) {
                // The log path is the session id followed by "/4", for example a session id "abc"
                // gives "abc/4".
                H5GetUserGameBean h5GetUserGameBean = h5GetUserGameLog.loadData(mSession.sessionId + "/4");
                getUserGameLogResult = h5GetUserGameBean.getGetUserGameLogResult();
                getUserGameLogData.clear();
                if (getUserGameLogResult != null) {
                    for (int i = 0; i < getUserGameLogResult.size(); i++) {
                        H5GetUserGameBean.GetUserGameLogResultBean getUserGameLogResultBean = getUserGameLogResult.get(i);
                        SeekMoudleBean.HotGameResultBean infoBean = new SeekMoudleBean.HotGameResultBean();
                        infoBean.set_agio(getUserGameLogResultBean.get_agio());
                        infoBean.set_isbt(getUserGameLogResultBean.get_isbt());
                        infoBean.set_atype(getUserGameLogResultBean.get_atype());
                        infoBean.set_aword(getUserGameLogResultBean.get_aword());
                        infoBean.set_gameid(getUserGameLogResultBean.get_gameid());
                        infoBean.set_gametypename(getUserGameLogResultBean.get_gametypename());
                        infoBean.set_gicon(getUserGameLogResultBean.get_gicon());
                        infoBean.set_gsize(getUserGameLogResultBean.get_gsize());
                        infoBean.set_gname(getUserGameLogResultBean.get_gname());
                        infoBean.set_gurl(getUserGameLogResultBean.get_gurl());
                        infoBean.set_opentime(getUserGameLogResultBean.get_opentime());
                        infoBean.set_tag(getUserGameLogResultBean.get_tag());
                        infoBean.set_pack(getUserGameLogResultBean.get_pack());
                        // Every field is copied one to one; entries with _atype 3 are built but
                        // never added.
                        if (getUserGameLogResultBean.get_atype() != 3) {
                            getUserGameLogData.add(infoBean);
                        }
                    }
                }
            }
            // The third path segment is the page number, the same slot that loadData and
            // onLoadMore fill with page and pageNum.
            homeBean = homeGameListProtocol.loadData("2/1/1/0");
            gameHomeBean = homePictureProtocol.loadData("24");
            mDatas = homeBean.GetGameListBySortResult;
            if (mDatas != null) {
                // A fresh list is assigned here, before initView hands data to HomeAdapter, so the
                // adapter receives this list.
                data = new ArrayList<>();
                for (int j = 0; j < mDatas.size(); j++) {
                    DetailBean.GetGameListResultBean listBean = mDatas.get(j);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                    infoBean._agio = listBean._agio;
                    infoBean._isbt = listBean._isbt;
                    infoBean._fagio = listBean._isFirstAgio;
                    infoBean._atype = listBean._atype;
                    infoBean._aword = listBean._aword;
                    infoBean._gameid = listBean._gameid;
                    infoBean._gametypename = listBean._gametypename;
                    infoBean._gicon = listBean._gicon;
                    infoBean._gsize = listBean._gsize;
                    infoBean._gname = listBean._gname;
                    infoBean._gurl = listBean._gurl;
                    infoBean._opentime = listBean._opentime;
                    infoBean._pack = listBean._pack;
                    infoBean._tag = listBean._tag;
                    // Same filter as the log: games with _atype 3 are left out of the list.
                    if (infoBean._atype != 3) {
                        data.add(infoBean);
                    }
                }
            }
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Binding must come before initView and initActionBar, which both use the bound views; type
     * was already read in onInitData.
     */
    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_h5, null);
        ButterKnife.bind(this, inflate);
        initView();
        initActionBar();
        return inflate;
    }

    /**
     * Re-registers each holder the adapter created and rebuilds its download state from the apk
     * file on disk before the list is shown again.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "start onResume");
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().addObserver(itemHolder);
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                String dir = FileUtils.getDir("apk");
                String fileName = downLoadInfo.packageName + ".apk";
                File saveFile = new File(dir, fileName);
                // A saved file whose length differs from the size stored under the game's _pack
                // key counts as incomplete.
                if (saveFile.exists() && saveFile.length() != SPUtils.getLong(UIUtils.getContext(), itemHolder.mData._pack)) {
                    // States 1 and 3 are kept; any other state becomes 2 with progress set to the
                    // bytes on disk, for example a 5,000,000-byte file in state 0 becomes state 2
                    // with progress 5,000,000.
                    if (downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                        downLoadInfo.curState = 2;
                        downLoadInfo.progress = saveFile.length();
                    }
                }
                // Notifies for every holder, changed or not, after that holder was added as an
                // observer.
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
            }
        }
        super.onResume();
    }

    /**
     * Removes the observers added in onResume, so download updates stop reaching the holders while
     * the screen is paused.
     */
    @Override
    public void onPause() {
        LogUtils.d(TAG, "start oPause");
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                DownloadManager.getInstance().deleteObserver(itemHolder);
            }
        }
        super.onPause();
    }

    /**
     * Styles the title bar as a centred white title on an orange background, with back and search
     * buttons and no download button.
     */
    @Override
    public void initActionBar() {
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        flBack.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("H5游戏");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setVisibility(View.INVISIBLE);
        homeFlIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
        // Mode 1 hides both buttons; the back key is then handled by onKeyDown's double-press
        // exit.
        if (type == 1) {
            homeFlIvSs.setVisibility(View.GONE);
            flBack.setVisibility(View.GONE);
        }
    }

    /**
     * The holders are created only once, so a second call adds the same views again rather than
     * new ones.
     */
    private void initView() {
        if (homePictureHolder == null) {
            homePictureHolder = new HomePictureHolder();
        }
        if (manageHotHolder1 == null) {
            manageHotHolder1 = new ManageHotHolder();
            manageHotHolder1.setText("最近玩过");
            manageHotHolder1.setTextColor(Color.WHITE);
            manageHotHolder1.setBack(R.drawable.wwgdyx);
        }
        fragmentH5Lvp.addHeaderView(homePictureHolder.mHolderView);
        homePictureHolder.setDataAndRefreshHolderView(gameHomeBean);
        // The recently-played header is added here only when the log has entries; otherwise
        // updateList adds it once data arrives.
        if (getUserGameLogData != null && getUserGameLogData.size() != 0) {
            fragmentH5Lvp.addHeaderView(manageHotHolder1.mHolderView);
            manageHotHolder1.setDataAndRefreshHolderView(getUserGameLogData);
        }
        adapter = new HomeAdapter(fragmentH5Lvp, data, this);
        fragmentH5Lvp.setAdapter(adapter);
        fragmentH5Lvp.setEmptyView(fragmentH5Tv);
        fragmentH5Lvp.setRefreshEnable(true);
        // The list's own load-more is switched off, so paging goes through HomeAdapter.onLoadMore.
        fragmentH5Lvp.setLoadEnable(false);
        fragmentH5Lvp.setAutoLoadEnable(false);
        fragmentH5Lvp.setListViewPlusListener(this);
    }

    /**
     * The what argument becomes the message's what: 0 replaces the list and 1 appends to it.
     */
    private void loadData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                H5GetUserGameLogProtocol h5GetUserGameLog = new H5GetUserGameLogProtocol();
                try {
                    // Cleared before any fetch, so no session or an empty log leaves it empty and
                    // updateList then removes the header.
                    getUserGameLogData.clear();
                    mSession = DataSupport.findFirst(Session.class);
                    if (mSession != null) {
                        // Refresh loads call loadDataFromNet, while onInitData uses loadData.
                        H5GetUserGameBean h5GetUserGameBean = h5GetUserGameLog.loadDataFromNet(mSession.sessionId + "/4");
                        getUserGameLogResult = h5GetUserGameBean.getGetUserGameLogResult();
                        if (getUserGameLogResult != null) {
                            for (int i = 0; i < getUserGameLogResult.size(); i++) {
                                H5GetUserGameBean.GetUserGameLogResultBean getUserGameLogResultBean = getUserGameLogResult.get(i);
                                SeekMoudleBean.HotGameResultBean infoBean = new SeekMoudleBean.HotGameResultBean();
                                infoBean.set_agio(getUserGameLogResultBean.get_agio());
                                infoBean.set_isbt(getUserGameLogResultBean.get_isbt());
                                infoBean.set_atype(getUserGameLogResultBean.get_atype());
                                infoBean.set_aword(getUserGameLogResultBean.get_aword());
                                infoBean.set_gameid(getUserGameLogResultBean.get_gameid());
                                infoBean.set_gametypename(getUserGameLogResultBean.get_gametypename());
                                infoBean.set_gicon(getUserGameLogResultBean.get_gicon());
                                infoBean.set_gsize(getUserGameLogResultBean.get_gsize());
                                infoBean.set_gname(getUserGameLogResultBean.get_gname());
                                infoBean.set_gurl(getUserGameLogResultBean.get_gurl());
                                infoBean.set_opentime(getUserGameLogResultBean.get_opentime());
                                infoBean.set_tag(getUserGameLogResultBean.get_tag());
                                infoBean.set_pack(getUserGameLogResultBean.get_pack());
                                if (getUserGameLogResultBean.get_atype() != 3) {
                                    getUserGameLogData.add(infoBean);
                                }
                            }
                        }
                    }
                    // Uses the page field, which onRefresh sets to 1.
                    DetailBean detailBean = homeGameListProtocol.loadDataFromNet("2/1/" + page + "/0");
                    gameHomeBean = homePictureProtocol.loadDataFromNet("24");
                    mDatas = detailBean.GetGameListBySortResult;
                    // Converted into a new list, so data is only changed later on the handler's
                    // thread.
                    ArrayList<DetailBean.GetGameInfoResultBean> mData = new ArrayList<>();
                    if (mDatas != null) {
                        for (int j = 0; j < mDatas.size(); j++) {
                            DetailBean.GetGameListResultBean listBean = mDatas.get(j);
                            DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                            infoBean._agio = listBean._agio;
                            infoBean._isbt = listBean._isbt;
                            infoBean._fagio = listBean._isFirstAgio;
                            infoBean._atype = listBean._atype;
                            infoBean._aword = listBean._aword;
                            infoBean._gameid = listBean._gameid;
                            infoBean._gametypename = listBean._gametypename;
                            infoBean._gicon = listBean._gicon;
                            infoBean._gsize = listBean._gsize;
                            infoBean._gname = listBean._gname;
                            infoBean._gurl = listBean._gurl;
                            infoBean._opentime = listBean._opentime;
                            infoBean._pack = listBean._pack;
                            infoBean._tag = listBean._tag;
                            if (infoBean._atype != 3) {
                                mData.add(infoBean);
                            }
                        }
                    }
                    // Results go to the handler instead of being applied here on the pool thread.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = mData;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
                            onLoadComplete();
                        }
                    });

                }
            }
        });

    }

    /**
     * Supplies further pages to ItemAdapter, converting them the same way as the initial load.
     */
    class HomeAdapter extends ItemAdapter {
        /**
         * Last page the adapter has fetched; onRefresh sets it back to 1.
         */
        int pageNum = 1;

        public HomeAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(absListView, datas, activity);
        }

        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {
            // Waits a second before each request, for example from pageNum 1 it then fetches page
            // 2 with path "2/1/2/0".
            SystemClock.sleep(1000);
            pageNum++;
            // Replaces the activity's homeBean with the latest page.
            homeBean = homeGameListProtocol.loadDataFromNet("2/1/" + pageNum + "/0");
            LogUtils.s("加载更多数据 ---------->" + pageNum);
            if (homeBean.GetGameListBySortResult != null) {
                List<DetailBean.GetGameListResultBean> mDatas = homeBean.GetGameListBySortResult;
                List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
                for (int j = 0; j < mDatas.size(); j++) {
                    DetailBean.GetGameListResultBean listBean = mDatas.get(j);
                    DetailBean.GetGameInfoResultBean infoBean = new DetailBean.GetGameInfoResultBean();
                    infoBean._agio = listBean._agio;
                    infoBean._isbt = listBean._isbt;
                    infoBean._fagio = listBean._isFirstAgio;
                    infoBean._atype = listBean._atype;
                    infoBean._aword = listBean._aword;
                    infoBean._gameid = listBean._gameid;
                    infoBean._gametypename = listBean._gametypename;
                    infoBean._gicon = listBean._gicon;
                    infoBean._gsize = listBean._gsize;
                    infoBean._gname = listBean._gname;
                    infoBean._gurl = listBean._gurl;
                    infoBean._opentime = listBean._opentime;
                    infoBean._pack = listBean._pack;
                    infoBean._tag = listBean._tag;
                    if (infoBean._atype != 3) {
                        data.add(infoBean);
                    }
                }
                return data;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                pageNum = pageNum - 1;
            }
            // Reached only in the null case, handing the result to ItemAdapter's own onLoadMore.
            return super.onLoadMore();
        }
    }

    /**
     * In mode 1, two back presses within 2000 ms exit; for example presses at 10,000 and 11,500
     * exit, while 10,000 then 12,500 shows the toast twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                if (System.currentTimeMillis() - mkeyTime > 2000) {
                    mkeyTime = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出悟空游戏助手", Toast.LENGTH_SHORT).show();
                } else {
                    // Exiting stops MatrixGameAppService and stores false under "SERVICE_RECEIVE"
                    // before finishing.
                    Intent intent = new Intent(this, MatrixGameAppService.class);
                    stopService(intent);
                    SPUtils.putBoolean(UIUtils.getContext(), "SERVICE_RECEIVE", false);
                    finish();
                }
            } else {
                finish();
            }
            // The back key is consumed in both modes, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
