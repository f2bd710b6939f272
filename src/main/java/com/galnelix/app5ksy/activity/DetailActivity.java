/*
 * Game detail screen: onInitData uses the game id from the intent to fetch, in order, open-server
 * entries, gift packages, the game's info, a banner list and cash coupons, and keeps each in a
 * field. initSuccessView then inflates the layout and builds a tabbed ViewPager, an info block, a
 * download block and, for the current game, a safe block at the bottom. Which tabs appear depends
 * on the first info entry's _qid and on which lists are non-empty. The download block is
 * registered as an observer with the DownloadManager singleton. onPause removes it, and onResume
 * adds it back and refreshes its status. A connectivity receiver is registered in initSuccessView
 * and removed in onDestroy.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.CashCouponBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.LiBaoBean;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.fragment.CashCouponFragment;
import com.galnelix.app5ksy.fragment.DetailFramgent;
import com.galnelix.app5ksy.fragment.DetailKaiFuFramgent;
import com.galnelix.app5ksy.fragment.LiBaoFramgent;
import com.galnelix.app5ksy.fragment.PayIndentFramgent;
import com.galnelix.app5ksy.holder.DetailDoadHoler;
import com.galnelix.app5ksy.holder.DetailInfoHolder;
import com.galnelix.app5ksy.holder.DetailSafeHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.CashCouponProtocol;
import com.galnelix.app5ksy.protocol.DetailKaiFuProtocol;
import com.galnelix.app5ksy.protocol.DetailProtocol;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.LiBaoProtocol;
import com.galnelix.app5ksy.receiver.NetChangeReceiver;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/************************************************************************
 * 游戏详情页面
 *************************************************************************/
public class DetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView detailIvMe;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_down_size)
    TextView homeDownSize;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_detail_tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.act_detail_viewPager)
    ViewPager viewPager;
    /**
     * Game id from the intent extra "gid", 0 when missing; it is sent as text to the open-server,
     * gift and info requests and appended to the share URL.
     */
    private int gid;
    private int type;
    /**
     * Read with getIntExtra, so it holds a whole number; -1 makes initSuccessView start the
     * download at once.
     */
    private double download;
    @BindView(R.id.fl_info_container)
    FrameLayout flInfoContainer;
    @BindView(R.id.fl_download_container)
    FrameLayout flDownloadContainer;
    @BindView(R.id.fl_safe_container)
    FrameLayout flSafeContainer;
    /**
     * Info entries for the game; they are set only while the field is still null, and entry 0 is
     * the one read everywhere else.
     */
    List<DetailBean.GetGameInfoResultBean> datas;
    private List<DetailBean.GameOpenServerInfoResultBean> mdatas;  //开服表是多个介绍
    private DetailInfoHolder detailInfoHolder;
    private DetailDoadHoler detailDoadHoler;

    /**
     * Tab titles, taken from string-array resources and then changed in place to add item counts.
     */
    private String[] mMoudleTiles;
    private View mDecorView;
    /** Viewpager的框架Fragment */
    private List<Fragment> mFragment = new ArrayList<>();
    private NetChangeReceiver receiver;
    /**
     * Banner list for position "21" or "22", read only by the safe block.
     */
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;
    private List<LiBaoBean.GetPackageResultBean> LbData;
    private CashCouponBean mCashCouponBean; //代金卷数据
    /**
     * Product id of entry 0; the coupon request and CashCouponFragment use it instead of gid.
     */
    private int mProductid;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        //加载网络数据
        //申请权限
        MyApplication.verifyStoragePermissions(this);
        Intent intent = getIntent();
        gid = intent.getIntExtra("gid", 0);
        type = intent.getIntExtra("type", 0);
        download = intent.getIntExtra("download", 0);

        LogUtils.s("跳转的游戏id为:-----------------" + gid);

        DetailProtocol detailProtocol = new DetailProtocol();
        HomePictureProtocol homePictureProtocol = new HomePictureProtocol();
        DetailKaiFuProtocol detailKaiFuProtocol = new DetailKaiFuProtocol();
        LiBaoProtocol liBaoProtocol = new LiBaoProtocol();
        CashCouponProtocol cashCouponProtocol = new CashCouponProtocol();

        try {
            // These two requests run before the info request, so their results stay in the fields
            // even when the info request later fails or comes back empty.
            DetailBean mDetailBean = detailKaiFuProtocol.loadData("" + gid);
            mdatas = mDetailBean.getGameOpenServerInfoResult();//开服表数据

            LiBaoBean liBaoBean = liBaoProtocol.loadData("" + gid);
            LbData = liBaoBean.getGetPackageResult();

            DetailBean detailBean = detailProtocol.loadDataFromNet("" + gid);    //请求网络数据
            // A missing or empty info list ends the load as ERROR before any banner or coupon
            // request, since every later step reads entry 0.
            if (detailBean.GetGameInfoResult == null || detailBean.GetGameInfoResult.isEmpty()) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            // The null check keeps the list from an earlier load if onInitData runs again.
            if (datas == null) {
                datas = detailBean.GetGameInfoResult;
            }
            LogUtils.s("集合的长度为----------------" + datas.size());
            // A _qid of 0 selects banner position "21" and, in initSuccessView, the full tab set
            // with the safe block; any other value selects "22" and the pay-page layout.
            if (datas.get(0)._qid == 0) { //是当前游戏
                //加载底部数据进行bindData

                HomeBean homeBean = homePictureProtocol.loadDataFromNet("21");
                getAPPBannerResult = homeBean.getGetAPPBannerResult();
            } else { //是其他游戏
                HomeBean homeBean = homePictureProtocol.loadDataFromNet("22");
                getAPPBannerResult = homeBean.getGetAPPBannerResult();
            }

            //获取代金卷数据
            mProductid = datas.get(0)._productid;
            String DetailCash = "http://www.sdk.gamestore.example/activityAction!findCouponsBatchList.action?gameId=";
            // Coupons are looked up by product id, for example product 15 gives a URL ending in
            // "gameId=15".
            mCashCouponBean=  cashCouponProtocol.loadTaskDataFromNet(DetailCash+ mProductid);
            // Reached only when every request has returned; an IOException from any of them gives
            // ERROR instead.
            return checkResData(detailBean);  //检查返回数据状态
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }

    }


    /**
     *
     * 方法描述：获得Activity的上下文对象
     */

    public DetailActivity getContext() {
        return this;
    }

    @Override
    public View initSuccessView() { //返回放到state_cantainer中
        final View view = View.inflate(UIUtils.getContext(), R.layout.activity_detail, null);

        // Binding against the inflated view makes the @BindView fields point into this layout,
        // which the tab and holder setup below depends on.
        ButterKnife.bind(this, view);

        if (datas.get(0)._qid == 0) {
            getViewPage(); //进行数据更新操作
        }else {
            getOtherViewPage();
        }

        //=================info=======================
        if (detailInfoHolder == null) {
            // The info holder is created once and reused; on a later call the container is emptied
            // before its view is added.
            detailInfoHolder = new DetailInfoHolder();
            flInfoContainer.addView(detailInfoHolder.mHolderView);
        } else {
            flInfoContainer.removeAllViews();
            flInfoContainer.addView(detailInfoHolder.mHolderView);
        }
        detailInfoHolder.setDataAndRefreshHolderView(datas, this); //传入的是Bean数据类型

        //==================download===================
        detailDoadHoler = new DetailDoadHoler();
        // A new download holder is made on every call, and it receives only entry 0.
        flDownloadContainer.addView(detailDoadHoler.mHolderView);
        detailDoadHoler.setDataAndRefreshHolderView(datas.get(0),this); //传入的是单个的对象
        //==================safe===================
        //当前游戏---显示SafeHolder  其他游戏--不显示Safe
        if (datas.get(0)._qid == 0) { //是当前游戏
            //加载底部数据进行bindData
            DetailSafeHolder safeHolder = new DetailSafeHolder();
            // The safe block receives the banner list that onInitData loaded for position "21" in
            // this case.
            flSafeContainer.addView(safeHolder.mHolderView);
            safeHolder.setDatas(this, getAPPBannerResult);
            safeHolder.setDataAndRefreshHolderView(datas);
        }
        if (download == -1) {
            // Runs when the caller passed download -1, the same as tapping the download button.
            detailDoadHoler.clickBtnDownLoad();
        }
        // Once registered, the holder gets download state changes; onPause removes it and onResume
        // adds it back.
        DownloadManager.getInstance().addObserver(detailDoadHoler);

        initActionBar();
        initListener();
        //使用广播接收器, 监听网络状态的改变
        registerDateTransReceiver();
        return view;
    }

    /**
     * 方法描述：使用广播接收器, 监听网络状态的改变
     */
    private void registerDateTransReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //网络状态改变Action
        filter.setPriority(1000);  //优先级

        receiver = new NetChangeReceiver();
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            // Cleared after unregistering, so a later call does not unregister it a second time.
            receiver = null;
        }
    }

    private void getViewPage(){
        //传递数据进去---viewpage

        //为Viewpager添加item
        mFragment.add(new DetailFramgent());
        // The nesting chooses both the pages and the title array: each non-empty list adds its
        // page and a title with its count. Example: 3 open-server entries, 5 gifts and 2 coupons
        // give pages Detail, KaiFu, LiBao and CashCoupon, with titles from moudle_all_titles and
        // index 1 "开服(3)", 2 "礼包(5)", 3 "代金券(2)". The fixed indexes need each resource array to
        // list its titles in this page order.
        if (mdatas != null && mdatas.size() > 0) {
            mFragment.add(new DetailKaiFuFramgent());
            if(LbData != null && LbData.size() > 0){
                mFragment.add(new LiBaoFramgent());
                // Coupons are checked here only when gifts exist, so a game with open servers and
                // coupons but no gifts shows no coupon tab.
                if(mCashCouponBean != null && mCashCouponBean.getAttach0()!= null && mCashCouponBean.getAttach0().size() > 0){
                    mFragment.add(new CashCouponFragment(mProductid));
                    mMoudleTiles = UIUtils.getStrings(R.array.moudle_all_titles);
                    mMoudleTiles[3] = "代金券(" + mCashCouponBean.getAttach0().size()+")";
                }else{
                    mMoudleTiles = UIUtils.getStrings(R.array.moudle_titles);
                }
                mMoudleTiles[2]="礼包(" + LbData.size()+")";
            }else{
                mMoudleTiles = UIUtils.getStrings(R.array.moudle_titles_kf);
            }

            mMoudleTiles[1]="开服(" + mdatas.size()+")";
            tabs.setVisibility(View.VISIBLE);

        }else if(LbData != null && LbData.size() > 0){
            // With no open-server entries but some gifts, the gift page sits at index 1 and a
            // coupon page, if present, at index 2.
            mFragment.add(new LiBaoFramgent());
            if(mCashCouponBean != null && mCashCouponBean.getAttach0()!= null && mCashCouponBean.getAttach0().size() > 0){
                mFragment.add(new CashCouponFragment(mProductid));
                mMoudleTiles = UIUtils.getStrings(R.array.moudle_titles_lb_cash);
                mMoudleTiles[2] = "代金券(" + mCashCouponBean.getAttach0().size()+")";
            }else{
                mMoudleTiles = UIUtils.getStrings(R.array.moudle_titles_lb);
            }
            mMoudleTiles[1]="礼包(" + LbData.size()+")";
            tabs.setVisibility(View.VISIBLE);
        } else {
            // Only DetailFramgent was added, so the tab strip is hidden.
            mMoudleTiles = UIUtils.getStrings(R.array.moudle_titles_xq);
            tabs.setVisibility(View.GONE);
        }

        // The adapter gets the same title array and page list, so their lengths and order must
        // match.
        MyFramgentStateFragmentPagerAdapter adapter = new MyFramgentStateFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        viewPager.setAdapter(adapter);
        //TabLayout关联ViewPager,将TabLayout和ViewPager绑定到一起
        tabs.setViewPager(viewPager);

        //使用ViewFindUtils.find()方法快速获得View控件
        mDecorView = getWindow().getDecorView();

        // Tab taps and page swipes keep each other in step: choosing a tab moves the pager, and a
        // page change moves the tab highlight.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(viewPager == null){
                    // If the bound field is null, the pager is looked up again from the window's
                    // decor view.
                    viewPager = (ViewPager) ViewFindUtils.find(mDecorView,R.id.viewPager);
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(tabs == null){
                    tabs = (SlidingTabLayout) ViewFindUtils.find(mDecorView,R.id.act_detail_tabs);

                }
                    tabs.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);//默认永远显示第一页
    }

    private void getOtherViewPage(){

        //传递数据进去---viewpage
        //为Viewpager添加item
        mFragment.add(PayIndentFramgent.newInstance(datas.get(0)));
        mFragment.add(new DetailFramgent());

        mMoudleTiles = UIUtils.getStrings(R.array.other_moudle_titles);

        MyFramgentStateFragmentPagerAdapter adapter = new MyFramgentStateFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        viewPager.setAdapter(adapter);
        //TabLayout关联ViewPager,将TabLayout和ViewPager绑定到一起
        tabs.setViewPager(viewPager);

        mDecorView = getWindow().getDecorView();

        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(viewPager == null){
                    viewPager = (ViewPager) ViewFindUtils.find(mDecorView,R.id.viewPager);

                }
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(tabs == null){
                    tabs = (SlidingTabLayout) ViewFindUtils.find(mDecorView,R.id.act_detail_tabs);
                }
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);//默认永远显示第一页

    }



    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[] title, List<Fragment> views) {
            // Titles and pages are passed unchanged to BaseFragmentPagerAdapter.
            super(fm, title, views);
        }
    }


    @Override
    protected void onResume() {
        // Both holders stay null until initSuccessView has run, so these steps are skipped while
        // data is still loading.
        if (detailInfoHolder != null) {
            detailInfoHolder.start();
        }
        if (detailDoadHoler != null) {
            // The observer removed in onPause is added back before the notify below, so the holder
            // receives the refreshed state.
            DownloadManager.getInstance().addObserver(detailDoadHoler);
            //界面生成的时候,去下载的管理器中获取最新的downloadInfo,最新的状态
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(datas.get(0));
            DownloadManager.getInstance().notifyObservers(downLoadInfo);//刚进入到这个界面的时候,通知观察者更新界面显示

            //界面生成的时候去获取整个应用占用空间
            List<DetailBean.GetGameInfoResultBean> getGameInfoResult = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
            DownloadManager.getInstance().notifySizeObservers(getGameInfoResult);//去获取所有apk_size总大小
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (detailInfoHolder != null) {
            detailInfoHolder.stop();
        }
        if (detailDoadHoler != null) {
            // Removing the observer keeps download updates from reaching this screen while it is
            // paused.
            DownloadManager.getInstance().deleteObserver(detailDoadHoler);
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
        detailIvMe.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("游戏详情");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // Title bar: orange background rgb(255, 84, 0), a centered white 17sp title, and visible
        // search and share icons.
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到搜索界面
                Intent intent = new Intent(DetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });

        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                ShareUtil.share(DetailActivity.this, datas.get(0)._gicon, datas.get(0)._gname, datas.get(0)._aword, Constants.SHARE_URL + "&gid=" + gid, 0);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, which the Umeng share SDK needs to finish the
        // share flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
