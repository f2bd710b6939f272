/*
 * Shows a game task detail screen. onInitData reads the user, game and task ids and a download
 * flag from the intent, looks up the game id from the task id when none was passed, and then
 * fetches the game's detail list. initSuccessView stacks an info header, a two-tab pager and a
 * download bar, all fed from that list. The download bar observes the DownloadManager singleton:
 * it is added in initSuccessView and onResume and removed in onPause. Activity results go to
 * UMeng, and key presses are passed to the task fragment before normal handling.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.fragment.DetailFramgent;
import com.galnelix.app5ksy.fragment.GameTaskDetailFramgent;
import com.galnelix.app5ksy.holder.DetailDoadHoler;
import com.galnelix.app5ksy.holder.DetailInfoHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.DetailProtocol;
import com.galnelix.app5ksy.protocol.GameIDByTaskIDProtocol;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 游戏任务详情页
 */
public class GameTaskDetailActivity extends BaseActivity {
    private static final String TAG = "GameTaskDetailActivity";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_task_detail_info)
    FrameLayout actTaskDetailInfo;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.act_task_detail_download)
    FrameLayout actTaskDetailDownload;
    @BindView(R.id.act_task_detail_pts)
    SlidingTabLayout actTaskDetailPts;
    @BindView(R.id.act_task_detail_cvp)
    ViewPager actTaskDetailCvp;
    /**
     * Game id; 0 from the intent means it is unknown and must be resolved by task id in
     * onInitData.
     */
    private int gid;
    private List<DetailBean.GetGameInfoResultBean> datas;//当前id游戏的对象
    private DetailInfoHolder detailInfoHolder;//游戏详情
    public DetailDoadHoler detailDoadHoler;//游戏下载
    private int download;//为-1时自动开始下载
    /**
     * Task id, used only to resolve gid when the intent carries none.
     */
    private int id;
    List<Fragment> mFragment = new ArrayList<>();
    String[] mMoudleTiles;
    private GameTaskDetailFramgent gameTaskDetailFramgent;
    private DetailFramgent detailFramgent;
    private MyFramgentFragmentPagerAdapter adapter;
    private View mDecorView;
    private int uid;
    private int place;

    @Override
    public LoadingPager.LoadDataResult onInitData() {

        // Missing extras default to 0, which for gid selects the lookup path below; uid is only
        // logged.
        uid = getIntent().getIntExtra("_uid", 0);
        gid = getIntent().getIntExtra("gid", 0);
        id = getIntent().getIntExtra("id", 0);
        download = getIntent().getIntExtra("download", 0);
        LogUtils.e("GameTaskDetailActivity", "用户id:" + uid + ",游戏id:" + gid);

        try {
            // Example: an intent with id=12 and no gid sends "12" to GameIDByTaskIDProtocol and
            // replaces gid with the returned game id before the detail request.
            if (gid == 0) {
                //根据悬赏id 查询游戏id
                GameIDByTaskIDProtocol gameIDByTaskIDProtocol = new GameIDByTaskIDProtocol();
                HomeBean homeBeanNull = gameIDByTaskIDProtocol.loadDataFromNet(id + "");
                gid = homeBeanNull.getGetGameIDByTaskIDResult();
            }
            DetailProtocol detailProtocol = new DetailProtocol();
            DetailBean detailBean = detailProtocol.loadDataFromNet(gid + "");
            // Only the first load fills datas; a repeat call keeps the earlier list even though it
            // fetched a new bean.
            if (datas == null) {
                datas = detailBean.GetGameInfoResult;
                LogUtils.s("集合的长度为----------------" + datas.size());
            }
            // The load result comes from checkResData on the whole bean; an IOException from
            // either request yields ERROR.
            return checkResData(detailBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_task_detail, null);
        ButterKnife.bind(this, inflate);
        initActionBar();
        //信息框
        detailInfoHolder = new DetailInfoHolder();
        actTaskDetailInfo.addView(detailInfoHolder.mHolderView);
        // From here on datas needs at least one entry: the header takes the whole list, while the
        // pager, download bar and share action use element 0.
        detailInfoHolder.setDataAndRefreshHolderView(datas, this);
        //viewpage
        getViewPage();
        //下载
        detailDoadHoler = new DetailDoadHoler();
        actTaskDetailDownload.addView(detailDoadHoler.mHolderView);
        detailDoadHoler.setDataAndRefreshHolderView(datas.get(0), this);
        // Only -1 starts the download at once; the default 0 or any other value waits for the
        // user's tap.
        if (download == -1) detailDoadHoler.clickBtnDownLoad();
        //添加观察者
        DownloadManager.getInstance().addObserver(detailDoadHoler);
        return inflate;
    }

    @Override
    protected void onResume() {
        // Null until initSuccessView has built the holder, so earlier resumes skip this.
        // Afterwards the holder is registered again, a DownLoadInfo built from element 0 is pushed
        // to the observers, and every game row stored through LitePal is sent as a size update, so
        // the bar catches up on progress made after onPause removed it.
        if (detailDoadHoler != null) {
            //添加观察者
            DownloadManager.getInstance().addObserver(detailDoadHoler);
            //创建状态对象
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(datas.get(0));
            //通知观察者
            DownloadManager.getInstance().notifyObservers(downLoadInfo);
            //更新进度
            DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with onResume, so a paused screen gets no download callbacks.
        if (detailDoadHoler != null) DownloadManager.getInstance().deleteObserver(detailDoadHoler);
        super.onPause();
    }

    private void getViewPage() {
        mMoudleTiles = UIUtils.getStrings(R.array.Task_moudle_titles);
        // Both fragments are created once and then reused; the task fragment gets the first title
        // and element 0's _pack value.
        if (gameTaskDetailFramgent == null)
            gameTaskDetailFramgent = GameTaskDetailFramgent.newInstance(mMoudleTiles[0], datas.get(0)._pack);
        if (detailFramgent == null)
            detailFramgent = new DetailFramgent();
        // The order of adds sets the tabs: title 0 labels the task fragment and title 1 the game
        // info fragment.
        mFragment.add(gameTaskDetailFramgent);//悬赏任务
        mFragment.add(detailFramgent);//游戏信息
        adapter = new MyFramgentFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        actTaskDetailCvp.setAdapter(adapter);
        //绑定Tab和viewpage
        actTaskDetailPts.setViewPager(actTaskDetailCvp);
        // Kept for the two listeners below, which keep tabs and pager in step. A tab tap moves the
        // pager, and a page change selects the matching tab. If a bound field is null, they look
        // the view up through the decor view instead.
        mDecorView = getWindow().getDecorView();
        //点击tab时切换viewpager
        actTaskDetailPts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // If the bound pager is null, a pager is looked up in the decor view by
                // act_weal_task_vP.
                if (actTaskDetailCvp == null) {
                    actTaskDetailCvp = (ViewPager) ViewFindUtils.find(mDecorView, R.id.act_weal_task_vP);
                }
                actTaskDetailCvp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewpager切换时同步tab
        actTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actTaskDetailPts == null) {
                    actTaskDetailPts = (SlidingTabLayout) ViewFindUtils.find(mDecorView, R.id.act_weal_task_tabs);
                }
                actTaskDetailPts.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the first page, the reward-task tab.
        actTaskDetailCvp.setCurrentItem(0);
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
        homeTvSousuo.setGravity(17);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        //标题右边的图片
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        // Here the search icon is shown, and its container opens SeekActivity.
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        //搜索
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameTaskDetailActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        //分享
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares element 0's icon, name and _aword with a link built from
                // Constants.SHARE_URL plus the game id; with gid 35 the suffix is "&gid=35".
                ShareUtil.share(GameTaskDetailActivity.this, datas.get(0)._gicon, datas.get(0)._gname, datas.get(0)._aword, Constants.SHARE_URL + "&gid=" + gid, 0);
            }
        });

    }

    /**
     * Adds nothing to BaseFragmentPagerAdapter beyond fixing the element type to Fragment.
     */
    class MyFramgentFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public MyFramgentFragmentPagerAdapter(FragmentManager fm, String[] title, List<Fragment> views) {
            super(fm, title, views);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is also passed to UMShareAPI, so UMeng share callbacks started
        // from this screen can complete.
        super.onActivityResult(requestCode, resultCode, data);
        //把结果交给友盟分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The task fragment sees each key press first, but its return value is ignored; the
        // activity's own handling, such as Back, still runs and decides the result.
        if (gameTaskDetailFramgent != null && mFragment.contains(gameTaskDetailFramgent)) {//传递给游戏任务
            gameTaskDetailFramgent.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
