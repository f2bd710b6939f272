/*
 * Shows a list of BT-version games under a banner header, with pull-to-refresh and paged loading.
 * onInitData fetches the banner data and the first page of games, copies each classify item into a
 * DetailBean.GetGameInfoResultBean and adds it to the shared data list. initSuccessView then binds
 * the views and hands that same list to HomeAdapter. A pull-down refresh runs loadData on a pool
 * thread, which posts the converted page to MyHandler; the handler replaces the list contents and
 * refreshes the adapter, while further pages come from HomeAdapter.onLoadMore and its own page
 * counter i. onResume and onPause add and remove each item holder as a DownloadManager observer.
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

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.ItemAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.ClassifyBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.SeekMoudleBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.holder.ItemGameHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.ClassifyListProtocol;
import com.galnelix.app5ksy.protocol.H5GetUserGameLogProtocol;
import com.galnelix.app5ksy.protocol.HomeGameListProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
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

import org.litepal.crud.DataSupport;

/**
 * BT版本游戏
 */
public class BTActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener {
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fragment_h5_tv)
    TextView fragmentH5Tv;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.fragment_h5_lvp)
    ListViewPlus fragmentH5Lvp;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.fragment_h5_rl)
    RelativeLayout fragmentH5Rl;
    /**
     * Created in initView and null until the success view is built, which is why onResume, onPause
     * and updateList check it first.
     */
    private HomeAdapter adapter;
    /**
     * This single list instance is shared with the adapter: onInitData and MyHandler change its
     * contents in place, so the adapter shows the changes after notifyDataSetChanged without being
     * given a new list.
     */
    private List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
    /**
     * Banner data; initView passes it to the header holder, so it must already be loaded when the
     * success view is built.
     */
    private HomeBean gameHomeBean;
    private ClassifyBean classifyListBean;
    private HomeGameListProtocol homeGameListProtocol;
    private ClassifyListProtocol classifyListProtocol;
    private H5GetUserGameLogProtocol h5GetUserGameLog ;
    /**
     * Reloaded from the first stored Session row by onInitData and again by each loadData.
     */
    private Session mSession;
    private HomePictureProtocol homePictureProtocol;
    private HomePictureHolder homePictureHolder;
    private Intent intent;
    private DetailBean homeBean;
    /**
     * Created in a field initializer, so it is tied to the looper of the thread that constructs
     * the activity, and handleMessage runs there.
     */
    private MyHandler handler = new MyHandler(this);
    private int type;
    private ArrayList<SeekMoudleBean.HotGameResultBean> getUserGameLogData = new ArrayList<>();


    /**
     * Loads the banner and the first page of games before the list is shown, filling gameHomeBean
     * and data for initView; the pager result comes from checkResData, or is ERROR when a request
     * throws IOException.
     */
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        mSession = DataSupport.findFirst(Session.class);
        homeGameListProtocol = new HomeGameListProtocol();

        h5GetUserGameLog = new H5GetUserGameLogProtocol();

        //首页轮播
        homePictureProtocol = new HomePictureProtocol();
        try {
            gameHomeBean = homePictureProtocol.loadData(23+"");

            //游戏
            classifyListProtocol = new ClassifyListProtocol();
            // The first page uses the fixed path "0/1/11/1"; loadData builds the same shape with
            // page as the last segment.
            classifyListBean = classifyListProtocol.loadData("0/1/11/1");
            List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = classifyListBean.getGetGameListByTypeResult();
            // With no game list in the response, nothing is added to data and the outcome is left
            // to checkResData.
            if (getGameListByTypeResult==null){
                return checkResData(classifyListBean);
            }
            // Copies each classify item field by field into the bean type the adapter displays;
            // for example, 10 returned games add 10 beans to data.
            for (int i = 0; i < getGameListByTypeResult.size(); i++) {
                ClassifyBean.GetGameListByTypeResultBean classifyBean = getGameListByTypeResult.get(i);
                DetailBean.GetGameInfoResultBean bean = new DetailBean.GetGameInfoResultBean();
                bean._agio = classifyBean.get_agio();
                bean._isbt = classifyBean.get_isbt();
                bean._fagio = classifyBean.get_isFirstAgio();
                bean._atype = classifyBean.get_atype();
                bean._agio = classifyBean.get_agio();
                bean._aword = classifyBean.get_aword();
                bean._gameid = classifyBean.get_gameid();
                bean._gametypename = classifyBean.get_gametypename();
                bean._gicon = classifyBean.get_gicon();
                bean._gsize = classifyBean.get_gsize();
                bean._gname = classifyBean.get_gname();
                bean._gurl = classifyBean.get_gurl();
                bean._opentime = classifyBean.get_opentime();
                bean._pack = classifyBean.get_pack();
                bean._tag = classifyBean.get_tag();
                data.add(bean);
            }

            return checkResData(classifyListBean);
        } catch (IOException e) {
             e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.ERROR;
    }


    /**
     * Applies a finished refresh or load to the activity's list. It holds the activity only
     * weakly, so a message still queued after the activity has been collected does not keep it in
     * memory and is simply dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<BTActivity> mWeakReference;

        MyHandler(BTActivity activity) {
            mWeakReference = new WeakReference<BTActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BTActivity theActivity = mWeakReference.get();
            if (theActivity != null) {
                // msg.obj is the list built by loadData; the cast is unchecked.
                List<DetailBean.GetGameInfoResultBean> result = (List<DetailBean.GetGameInfoResultBean>) msg.obj;
                switch (msg.what) {
                    // what 0 (pull-down) replaces all items with the new page and what 1 appends
                    // it; a null result leaves the list empty or unchanged respectively.
                    case 0:
                        //下拉
                        theActivity.data.clear();
                        if (result != null) {
                            theActivity.data.addAll(result);
                        }
                        theActivity.onLoadComplete();
                        break;
                    case 1:
                        //上拉
                        if (result != null) {
                            theActivity.data.addAll(result);
                        }
                        theActivity.onLoadComplete();
                        break;
                }
                // Runs after the switch for every what value, including unmatched ones, so the
                // adapter is always told the list changed.
                theActivity.updateList();
            }
        }
    }

    /**
     * Re-registers each item holder for download progress and pushes it a fresh download state,
     * corrected from the apk file on disk, before calling through to the base class.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG,"start onResume");
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;
            for (ItemGameHolder itemHolder : itemHolders) {
                /**
                 * 1. 监听下载进度变化的监听
                 * 2. 更新监听页面的状态
                 */
                DownloadManager.getInstance().addObserver(itemHolder);

                /**
                 * 1. 判断apk文件是否存在
                 * 2. 校验
                 */
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(itemHolder.mData);
                // The apk is looked up by package name inside the app's apk directory.
                String apkDir = FileUtils.getDir("apk");
                String apkName = downLoadInfo.packageName + ".apk";
                File file = new File(apkDir, apkName);
                // 判断是否存在
                if (file.exists()) {
                    // 对比文件长度
                    long length = SPUtils.getLong(UIUtils.getContext(),
                            itemHolder.mData._pack);
                    if (length == file.length()) {
                        // 具备安装的条件
                    } else if (downLoadInfo.curState != 1
                            && downLoadInfo.curState != 3) {
                        downLoadInfo.curState = 2;
                        downLoadInfo.progress = file.length();
                    }
                }
                /**
                 * 更新一下状态
                 */
                DownloadManager.getInstance().notifyObservers(downLoadInfo);
            }
        }
        super.onResume();
    }


    /**
     * Removes each holder that onResume added, so rows stop receiving download progress while the
     * activity is paused.
     */
    @Override
    public void onPause() {
        LogUtils.d(TAG,"start oPause");
        if (adapter != null) {
            List<ItemGameHolder> itemHolders = adapter.mItemHolders;

            for (ItemGameHolder itemHolder : itemHolders) {
                /**
                 * 1. 取消监听下载进度变化的监听
                 */
                DownloadManager.getInstance().deleteObserver(itemHolder);
            }
        }
        super.onPause();
    }

    /**
     * Inflates the list layout and binds the annotated view fields; initView and initActionBar
     * both use those fields, so binding has to come first.
     */
    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_h5, null);
        ButterKnife.bind(this, view);
        initView();
        initActionBar();
        return view;
    }

    /**
     * Turns the title bar into this screen's bar: orange background, a back button that closes the
     * activity, a centered title, a hidden download slot and a search button that opens
     * SeekActivity.
     */
    @Override
    public void initActionBar() {
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        flBack.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BTActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);

        homeTvSousuo.setText("BT版游戏");
        // Resource 0 clears any background on the text view so it reads as a plain title.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        // INVISIBLE still takes up its space in the layout, unlike GONE.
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
    }

    /**
     * Builds the header and the adapter from what onInitData loaded, then configures the list:
     * pull-down refresh on, with the list's own load-more and auto-load switched off.
     */
    private void initView() {
        if (homePictureHolder == null) {
            homePictureHolder = new HomePictureHolder();
        }
        //添加头
        fragmentH5Lvp.addHeaderView(homePictureHolder.mHolderView);

        homePictureHolder.setDataAndRefreshHolderView(gameHomeBean);

        adapter = new HomeAdapter(fragmentH5Lvp, data, this);

        fragmentH5Lvp.setAdapter(adapter);//填充
        // The text view is shown in place of the list while the adapter reports it is empty.
        fragmentH5Lvp.setEmptyView(fragmentH5Tv);//显示文案
        fragmentH5Lvp.setRefreshEnable(true);
        fragmentH5Lvp.setLoadEnable(false);
        fragmentH5Lvp.setAutoLoadEnable(false);
        // The list calls back into this activity's onRefresh and onLoadMore.
        fragmentH5Lvp.setListViewPlusListener(this);

    }


    /**
     * Resets both page counters to the first page, then reloads with what 0 so MyHandler replaces
     * the list instead of appending. Resetting adapter.i makes the next load-more after a refresh
     * ask for page 2 again.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (adapter != null) {
            adapter.i = 1;
        }
        loadData(0);
    }

    /**
     * Left empty because the list's own load-more is switched off in initView; HomeAdapter has its
     * own onLoadMore for further pages.
     */
    @Override
    public void onLoadMore() {
    }


    /**
     * Page used by loadData; this class only ever sets it to 1, so a refresh always requests the
     * first page.
     */
    private int page = 1;

    /**
     * Fetches the banner and a game page on a pool thread, converts the games and posts them to
     * the handler with the given what, so data is only changed on the handler's thread. On
     * IOException it instead shows a toast and stops the indicators on the UI thread, leaving data
     * unchanged.
     */
    private void loadData(final int what) {
        ThreadPoolProxy normalThreadProxy = ThreadPoolProxyFactory.createNormalThreadProxy();
        normalThreadProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getUserGameLogData.clear();
                    mSession = DataSupport.findFirst(Session.class);

                    gameHomeBean = homePictureProtocol.loadDataFromNet(23+"");

                    classifyListProtocol = new ClassifyListProtocol();
                    // Same request shape as in onInitData with page as the last segment; for
                    // example, page 1 gives "0/1/11/1".
                    classifyListBean = classifyListProtocol.loadDataFromNet("0/1/11/"+page);
                    //游戏
                    List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = classifyListBean.getGetGameListByTypeResult();
                    List<DetailBean.GetGameInfoResultBean> mRefreshDatas = new ArrayList<>();
                    // A missing game list still sends an empty list, so a refresh then clears all
                    // rows.
                    if (getGameListByTypeResult != null) {
                        for (int i = 0; i < getGameListByTypeResult.size(); i++) {
                            ClassifyBean.GetGameListByTypeResultBean classifyBean = getGameListByTypeResult.get(i);
                            DetailBean.GetGameInfoResultBean bean = new DetailBean.GetGameInfoResultBean();
                            bean._agio = classifyBean.get_agio();
                            bean._isbt = classifyBean.get_isbt();
                            bean._fagio = classifyBean.get_isFirstAgio();
                            bean._atype = classifyBean.get_atype();
                            bean._agio = classifyBean.get_agio();
                            bean._aword = classifyBean.get_aword();
                            bean._gameid = classifyBean.get_gameid();
                            bean._gametypename = classifyBean.get_gametypename();
                            bean._gicon = classifyBean.get_gicon();
                            bean._gsize = classifyBean.get_gsize();
                            bean._gname = classifyBean.get_gname();
                            bean._gurl = classifyBean.get_gurl();
                            bean._opentime = classifyBean.get_opentime();
                            bean._pack = classifyBean.get_pack();
                            bean._tag = classifyBean.get_tag();
                            mRefreshDatas.add(bean);
                        }
                    }

                    // obtainMessage takes a Message from the shared pool with its target already
                    // set to this handler.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj  = mRefreshDatas;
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



    //加载完成
    private void onLoadComplete() {
        // Stops both the header refresh and the footer load indicators and stamps the refresh
        // time. The null check covers calls made before initSuccessView has bound the list.
        if (fragmentH5Lvp != null) {
            fragmentH5Lvp.stopRefresh();//停止头部刷新
            fragmentH5Lvp.stopLoadMore();//停止底部加载
            fragmentH5Lvp.setRefreshTime(Utils.getCurrentTime());
        }
    }

    /**
     * Adapter for this screen whose onLoadMore fetches the next page; i is the last page loaded
     * and onRefresh resets it to 1.
     */
    class HomeAdapter extends ItemAdapter {
        int i = 1;

        public HomeAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(listView, datas, activity);
        }


        /**
         * Waits one second, advances i and requests that page; for example, with i at 1 it
         * requests "1/1/11/2". A response with no game list shows a toast, rolls i back so the
         * same page is tried next time, and returns the base class result; otherwise the page is
         * converted into display beans and returned.
         */
        @Override
        public List<DetailBean.GetGameInfoResultBean> onLoadMore() throws Exception {
            SystemClock.sleep(1000);
            i++;
            ClassifyBean loadDataFromNet = classifyListProtocol.loadDataFromNet("1/1/11/"+i);
            LogUtils.s("加载更多数据 ---------->"+i);
            if (loadDataFromNet.getGetGameListByTypeResult()==null){
                // runOnUiThread posts the toast to the main thread, whichever thread calls this
                // method.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
                i--;
                return super.onLoadMore();
            }

            List<ClassifyBean.GetGameListByTypeResultBean> getGameListByTypeResult = loadDataFromNet.getGetGameListByTypeResult();
            // This local list shadows the activity's data field; only the returned page is built
            // here.
            List<DetailBean.GetGameInfoResultBean> data = new ArrayList<>();
            for (int j = 0; j < getGameListByTypeResult.size(); j++) {
                ClassifyBean.GetGameListByTypeResultBean classifyBean = getGameListByTypeResult.get(j);
                DetailBean.GetGameInfoResultBean bean = new DetailBean.GetGameInfoResultBean();
                bean._agio = classifyBean.get_agio();
                bean._isbt = classifyBean.get_isbt();
                bean._fagio = classifyBean.get_isFirstAgio();
                bean._atype = classifyBean.get_atype();
                bean._aword = classifyBean.get_aword();
                bean._gameid = classifyBean.get_gameid();
                bean._gametypename = classifyBean.get_gametypename();
                bean._gicon = classifyBean.get_gicon();
                bean._gsize = classifyBean.get_gsize();
                bean._gname = classifyBean.get_gname();
                bean._gurl = classifyBean.get_gurl();
                bean._opentime = classifyBean.get_opentime();
                bean._pack = classifyBean.get_pack();
                bean._tag = classifyBean.get_tag();
                data.add(bean);
            }
            return data;
        }

    }

    //刷新
    private void updateList() {
        // Does nothing until both the adapter and the list exist. Setting the empty view again
        // after notifyDataSetChanged keeps fragmentH5Tv as the list's empty view.
        if (adapter != null) {
            if (fragmentH5Lvp != null) {
                adapter.notifyDataSetChanged();
                fragmentH5Lvp.setEmptyView(fragmentH5Tv);
            }
        }
    }

}
