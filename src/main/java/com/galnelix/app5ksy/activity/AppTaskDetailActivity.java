/*
 * Builds the detail screen for one app task. onInitData reads the game id from the launching
 * intent, or asks the server for it by task id when none is passed. It then fetches the app detail
 * and copies it into a one-element list. initSuccessView inflates and binds the layout, fills the
 * info and download holders from that list and sets up a single-page tab pager, so it depends on
 * onInitData having filled the list. The download holder listens to the shared DownloadManager
 * only between onResume and onPause. The title bar offers back, search and share, and share
 * results are passed to UMeng in onActivityResult.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.AppDetailBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.fragment.AppTaskDetailFramgent;
import com.galnelix.app5ksy.holder.DetailDoadHoler;
import com.galnelix.app5ksy.holder.DetailInfoHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.AppDetailProtocol;
import com.galnelix.app5ksy.protocol.AppIDByTaskIDProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppTaskDetailActivity extends BaseActivity {
    public static final String TAG="AppTaskDetailActivity";
    /**
     * Null until initSuccessView runs, which is why onResume and onPause check it before
     * registering or removing it as a DownloadManager observer.
     */
    public DetailDoadHoler detailDoadHoler;

    /**
     * Holds exactly one entry built from the fetched detail; it stays null when the request throws
     * before it is created.
     */
    private List<DetailBean.GetGameInfoResultBean> datas;

    /**
     * Zero means the intent carried no game id, and onInitData then resolves one from the task id.
     */
    private int gid;//游戏ID

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_app_task_detail_pts)
    SlidingTabLayout actAppTaskDetailPts;
    @BindView(R.id.act_app_task_detail_cvp)
    ViewPager actAppTaskDetailCvp;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_app_task_detail_info)
    FrameLayout actAppTaskDetailInfo;
    @BindView(R.id.act_app_task_detail_download)
    FrameLayout actAppTaskDetailDownload;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    /**
     * Read in initSuccessView, where -1 triggers clickBtnDownLoad right after the download holder
     * has its data.
     */
    private int download;
    /**
     * Set only when the detail request succeeds; the share button reads its icon, title and word.
     */
    private AppDetailBean.ApplyOneModelResultBean applyOneModelResult;
    String mMoudleTiles[];
    private AppTaskDetailFramgent appTaskDetailFramgent;
    /**
     * Pages for the pager; getViewPage appends the task fragment on each call.
     */
    List<Fragment> mFragment=new ArrayList<>();
    /**
     * Adds nothing to the base adapter beyond fixing its element type to Fragment.
     */
    class MyFramgentFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public MyFramgentFragmentPagerAdapter(FragmentManager fm, String[] moudleTiles, List<Fragment> views) {
            super(fm, moudleTiles, views);
        }
    }
    @Override
    public LoadingPager.LoadDataResult onInitData() {
        Intent intent = getIntent();
        int uid = intent.getIntExtra("_uid", 0);
        gid = intent.getIntExtra("gid", 0);
        int id=intent.getIntExtra("id",0);
        download=intent.getIntExtra("download",0);//-1表示进入后立即下载
        LogUtils.e(TAG,"用户id:"+uid+",游戏id:"+gid);
        AppIDByTaskIDProtocol appIDByTaskIDProtocol;
        try {
        // With no game id, the task id is sent as a string to look up the app id; for example, gid
        // 0 and id 37 send "37", and gid becomes the returned value.
        if(gid==0){
            appIDByTaskIDProtocol = new AppIDByTaskIDProtocol();
            HomeBean homeBean = appIDByTaskIDProtocol.loadDataFromNet(id + "");
            gid=homeBean.getGetApplyIDByTaskIDResult();

            }
        AppDetailProtocol appDetailProtocol = new AppDetailProtocol();
        AppDetailBean loadData = appDetailProtocol.loadDataFromNet(gid + "");
        applyOneModelResult = loadData.getApplyOneModelResult();
        // Copies the detail fields into the bean shape that the holders and DownloadManager take.
        // The null check keeps a repeated load from adding a second entry.
        if (datas==null) {
            datas = new ArrayList<>();
            DetailBean.GetGameInfoResultBean bean0 = new DetailBean.GetGameInfoResultBean();
            bean0._aword = applyOneModelResult.getAword();
            bean0._gameid = applyOneModelResult.getId();
            bean0._gicon = applyOneModelResult.getAico();
            bean0._gsize = applyOneModelResult.getAsize();
            bean0._gname = applyOneModelResult.getAtitle();
            bean0._gurl = applyOneModelResult.getAurl();
            bean0._pack = applyOneModelResult.getPack();
            bean0._tag = applyOneModelResult.getTag();
            bean0._gametypename = applyOneModelResult.get_gametypename();
            datas.add(bean0);
            LogUtils.s("集合的长度为----------------"+datas.size());
        }
        return checkResData(loadData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_app_task_detail, null);
        // Binding must come before initActionBar and getViewPage, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initActionBar();
        DetailInfoHolder detailInfoHolder = new DetailInfoHolder();
        actAppTaskDetailInfo.addView(detailInfoHolder.mHolderView);
        detailInfoHolder.setDataAndRefreshHolderView(datas,this);
        getViewPage();

        detailDoadHoler = new DetailDoadHoler();
        actAppTaskDetailDownload.addView(detailDoadHoler.mHolderView);
        detailDoadHoler.setDataAndRefreshHolderView(datas.get(0),this);
        // The download starts only after the holder has been given the bean, because the click
        // works on that data.
        if(download==-1){
            detailDoadHoler.clickBtnDownLoad();
        }
        // Registered here as well as in onResume, so the holder receives updates from its first
        // display.
        DownloadManager.getInstance().addObserver(detailDoadHoler);
        return view;
    }

    @Override
    protected void onResume() {
        if (detailDoadHoler != null) {
            DownloadManager.getInstance().addObserver(detailDoadHoler);
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(datas.get(0));
            DownloadManager.getInstance().notifyObservers(downLoadInfo);
            List<DetailBean.GetGameInfoResultBean> all = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
            DownloadManager.getInstance().notifySizeObservers(all);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (detailDoadHoler != null) {
            DownloadManager.getInstance().deleteObserver(detailDoadHoler);
        }
        super.onPause();
    }
    //初始化标签页和ViewPager
    private View mDecorView;
    /**
     * Titles come from a string array, but only one fragment is created, for the first title and
     * the app's package name. Listeners then keep the tab strip and the pager in step in both
     * directions.
     */
    private void getViewPage() {

        mMoudleTiles = UIUtils.getStrings(R.array.App_Task_moudle_titles);
        // The fragment is reused once created, and onKeyDown relies on this same reference.
        if (appTaskDetailFramgent == null) {
            appTaskDetailFramgent = AppTaskDetailFramgent.newInstance(mMoudleTiles[0],datas.get(0)._pack);
        }
        mFragment.add(appTaskDetailFramgent);
        MyFramgentFragmentPagerAdapter pagerAdapter = new MyFramgentFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        actAppTaskDetailCvp.setAdapter(pagerAdapter);
        actAppTaskDetailPts.setViewPager(actAppTaskDetailCvp);
        mDecorView = getWindow().getDecorView();
        //点tab页面
        actAppTaskDetailPts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If the bound field has been cleared, the pager is looked up again from the
                // window's decor view.
                if (actAppTaskDetailCvp == null) {
                    actAppTaskDetailCvp = (ViewPager) ViewFindUtils.find(mDecorView, R.id.act_weal_task_vP);
                }
                actAppTaskDetailCvp.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        //页面切换时同步选中tab
        actAppTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // If the bound field has been cleared, the tab strip is looked up again from the
                // window's decor view.
                if (actAppTaskDetailPts == null) {
                    actAppTaskDetailPts = (SlidingTabLayout) ViewFindUtils.find(mDecorView, R.id.act_weal_task_tabs);
                }
                actAppTaskDetailPts.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        actAppTaskDetailCvp.setCurrentItem(0);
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
        homeTvSousuo.setText("福利任务");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppTaskDetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });

        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link appends the game id to the base share URL; for example, gid 12 gives
                // SHARE_URL + "&gid=12".
                ShareUtil.share(AppTaskDetailActivity.this,applyOneModelResult.getAico(),applyOneModelResult.getAtitle(),applyOneModelResult.getAword(), Constants.SHARE_URL+"&gid="+gid,0);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(appTaskDetailFramgent!=null){
                appTaskDetailFramgent.intents();
                finish();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
