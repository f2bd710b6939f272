/*
 * Shows the detail screen of one activity task. onInitData fetches the task using ids from the
 * intent, copies it into a DetailBean.GetGameInfoResultBean for the download holder, and also
 * loads share banner data. initSuccessView then builds the screen from those fields: the title
 * bar, a status button whose look comes from the task's user state, a task info holder, a two-page
 * pager of task and detail fragments, and a download holder. The download holder listens to
 * DownloadManager while the screen is visible, and onPause removes it. A click on the status
 * button either calls the task fragment's submit or shows a toast, depending on the stored state.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.H5TaskBean;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.fragment.DetailTaskFramgent;
import com.galnelix.app5ksy.fragment.TaskFragment;
import com.galnelix.app5ksy.holder.SaleDetailDoadHoler;
import com.galnelix.app5ksy.holder.TaskInfoHolder;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.TaskProtocol;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TaskActivity extends BaseActivity {

    public static final String TAG = "AppTaskDetailActivity";
    @BindView(R.id.home_fl_iv_xz) FrameLayout homeFlIvXz;
    @BindView(R.id.item_home_tv_game) TextView itemHomeTvGame;
    @BindView(R.id.home_tv_sousuo) TextView homeTvSousuo;
    @BindView(R.id.act_app_task_detail_qq) TextView actAppTaskDetailQq;
    @BindView(R.id.act_app_task_detail_cvp) ViewPager actAppTaskDetailCvp;
    @BindView(R.id.home_ll_title) RelativeLayout homeLlTitle;
    @BindView(R.id.home_iv_ss) ImageView homeIvSs;
    @BindView(R.id.home_tv_fl) FrameLayout homeTvFl;
    @BindView(R.id.act_app_task_detail_info) FrameLayout actAppTaskDetailInfo;
    @BindView(R.id.act_task_detail_iv_download) FrameLayout actTaskDetailIvDownload;
    @BindView(R.id.item_home_ll) LinearLayout itemHomeLl;
    @BindView(R.id.home_fl_iv_ss) FrameLayout homeFlIvSs;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.act_app_task_detail_btn) Button actAppTaskDetailBtn;
    @BindView(R.id.home_iv_xz) ImageView homeIvXz;
    @BindView(R.id.act_app_task_detail_pts) SlidingTabLayout actAppTaskDetailPts;
    @BindView(R.id.home_down_size) TextView homeDownSize;
    @BindView(R.id.act_app_task_detail_manager) TextView actAppTaskDetailManager;
    @BindView(R.id.fl_back) FrameLayout flBack;
    /**
     * The id query names do not match the fields: gid is sent as the id parameter and tid as the
     * gid parameter. tid is also passed to TaskFragment.
     */
    private String gid;
    private String tid;
    /**
     * Built from homeBean for the download holder; stays null when the load returns no task.
     */
    private DetailBean.GetGameInfoResultBean bean;
    private H5TaskBean homeBean;
    List<Fragment> mFragment = new ArrayList<>();
    private TaskFragment taskFragment;
    private SaleDetailDoadHoler taskDoadHolder;
    /**
     * Banner data used only by the share button in initActionBar.
     */
    private HomeBean shareBean;
    private int download;
    /**
     * Last user state code. upDateButton uses it for the button label, and onViewClicked uses it
     * to decide what a click does.
     */
    private int state;

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // If an extra is missing, the id is null, and string concatenation puts the text "null"
        // into the query.
        gid = getIntent().getStringExtra("_gid");
        tid = getIntent().getStringExtra("_tid");
        //用户id
        int userId = getIntent().getIntExtra("_userId", 0);

        TaskProtocol protocol = new TaskProtocol();
        HomePictureProtocol homePictureProtocol = new HomePictureProtocol();
        // Any IOException, an applySize that cannot be parsed, or a null field hit during copying
        // is caught below and turns the result into ERROR.
        try {
            homeBean = protocol.loadTaskDataFromNet("http://admin.taskapp.example/applyTaskAction!getApplyTaskById.action?id=" + gid + "&gid=" + tid
                    + "&userId=" + userId );
            // This load shares the try block with the task load, so if it fails, the whole screen
            // load fails too.
            shareBean = homePictureProtocol.loadData("50");
            // Without a task, bean stays null and state keeps its previous value; checkResData
            // alone decides the result.
            if (homeBean != null) {
                state = homeBean.userState;
                bean = new DetailBean.GetGameInfoResultBean();
                bean._gname = homeBean.applyName;
                bean._gicon = homeBean.applyLcon;
                bean._pack = homeBean.applyPackage;
                bean._gurl = homeBean.applyLink;
                // parseDouble throws NumberFormatException for text such as "" and
                // NullPointerException for null, and both are caught below. Example: "12.5"
                // becomes 12.5.
                bean._gsize = Double.parseDouble(homeBean.applySize);
                bean._gametypename = homeBean.applyLabel;
                bean._aword = homeBean.applySynopsis;
                bean._atext = homeBean.applyContent;
                bean._gameid = homeBean.id;
            }

            return checkResData(homeBean);
        } catch (IOException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions.
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {

        // Reads homeBean, bean and state as onInitData left them, so the view is only meaningful
        // after a successful load.
        View taskDetailView = View.inflate(UIUtils.getContext(), R.layout.act_event_task_detail, null);
        // Binding must come first, because initActionBar, upDateButton and the holders below use
        // the bound view fields, which are null before this call.
        ButterKnife.bind(this, taskDetailView);

        initActionBar();
        upDateButton(state);

        //加载任务信息holder
        TaskInfoHolder taskInfoHolder = new TaskInfoHolder();
        // The holder's view is attached to its container first, and then filled from homeBean.
        actAppTaskDetailInfo.addView(taskInfoHolder.mHolderView);
        taskInfoHolder.setDataAndRefreshHolderView(homeBean);

        getViewPage();

        taskDoadHolder = new SaleDetailDoadHoler(this);
        actTaskDetailIvDownload.addView(taskDoadHolder.mHolderView);
        // The download holder gets bean, the copied form of the task, not homeBean, and also gets
        // this activity.
        taskDoadHolder.setDataAndRefreshHolderView(bean, this);

        if (download == -1) {
            taskDoadHolder.clickBtnDownLoad();
        }

        // Registers the holder for DownloadManager notifications; onPause removes it and onResume
        // adds it again.
        DownloadManager.getInstance().addObserver(taskDoadHolder);

        return taskDetailView;
    }

    /**
     * Stores the state so that later clicks act on it, then sets the label and background. Codes
     * 2, 4, 5, 7 and 9 each have their own look, and any other code leaves the button unchanged.
     * Example: 9 picks the btn_doad_submit_centre background.
     */
    public void upDateButton(int state) {
        this.state = state;
        switch (state) {
            case 4:
                actAppTaskDetailBtn.setText("任务达标");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_task_success_submit);
                break;
            case 7:
                actAppTaskDetailBtn.setText("重新提交");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                break;
            case 9:
                actAppTaskDetailBtn.setText("审核中");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit_centre);
                break;
            case 2:
                actAppTaskDetailBtn.setText("提交截图");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                break;
            case 5:
                actAppTaskDetailBtn.setText("任务未达标");
                actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_no_submit);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The holder is null until initSuccessView has run, so nothing is done before that.
        if (taskDoadHolder != null) {
            // Re-registers the holder that onPause removed. It then pushes the current download
            // info for bean and the sizes of every stored GetGameInfoResultBean row, so the holder
            // is up to date on return.
            DownloadManager.getInstance().addObserver(taskDoadHolder);
            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(bean);
            DownloadManager.getInstance().notifyObservers(downLoadInfo);

            DownloadManager.getInstance().notifySizeObservers(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (taskDoadHolder != null) {
            // Stops download notifications to the holder while the screen is hidden.
            DownloadManager.getInstance().deleteObserver(taskDoadHolder);
        }
        super.onPause();
    }

    private void getViewPage() {

        // The null check adds the fragments only once, so running this again does not grow the
        // list. Index 0 is the task fragment and index 1 the detail fragment, and titles are
        // matched to them by position.
        if (taskFragment == null) {
            taskFragment = TaskFragment.newInstance(homeBean,tid);
            mFragment.add(taskFragment);
            mFragment.add(DetailTaskFramgent.newInstance(homeBean));

        }

        mMoudleTiles = UIUtils.getStrings(R.array.Task_moudle_titles);
        // A new adapter is built on every call, over the same fragment list.
        MyFramgentFragmentPagerAdapter adpter = new MyFramgentFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        actAppTaskDetailCvp.setAdapter(adpter);
        // setViewPager links the tab strip to the pager; the two listeners below also keep them in
        // step in both directions.
        actAppTaskDetailPts.setViewPager(actAppTaskDetailCvp);

        //绑定ViewPager
        mDecorView = getWindow().getDecorView();
        actAppTaskDetailPts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (actAppTaskDetailCvp == null) {
                    // Fallback lookup from the window's decor view when the bound pager field is
                    // null.
                    actAppTaskDetailCvp = ViewFindUtils.find(mDecorView, R.id.act_weal_task_vP);
                }
                actAppTaskDetailCvp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //Viewpager页面改变监听
        actAppTaskDetailCvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actAppTaskDetailPts == null) {
                    // Same fallback for the tab strip field.
                    actAppTaskDetailPts = ViewFindUtils.find(mDecorView, R.id.act_weal_task_tabs);
                }
                actAppTaskDetailPts.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the first page, the task fragment.
        actAppTaskDetailCvp.setCurrentItem(0);
    }

    /**
     * Titles for the pager tabs, loaded in getViewPage.
     */
    String[] mMoudleTiles;
    private View mDecorView;

    @OnClick({R.id.act_app_task_detail_manager, R.id.act_app_task_detail_btn,R.id.act_app_task_detail_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //下载管理
            case R.id.act_app_task_detail_manager:
                Intent intent = new Intent(UIUtils.getContext(), ManageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.act_app_task_detail_btn:
                // Uses the stored state as last set by onInitData or upDateButton. States 2 and 7
                // submit through the task fragment, 4 and 9 only show a toast and set the
                // background again, and any other value, 5 included, does nothing.
                switch (state) {
                    case 7:
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                        // taskFragment stays null only if getViewPage has not run.
                        if (taskFragment != null) {
                            taskFragment.submit();
                        }
                        break;
                    case 9:
                        Toast.makeText(this, "正在审核中,请耐心等待,加入官网群即可获取最新消息", Toast.LENGTH_SHORT).show();
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit_centre);
                        break;
                    case 2:
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_doad_submit);
                        if (taskFragment != null) {
                            taskFragment.submit();
                        }
                        break;
                    case 4:
                        Toast.makeText(this, "该任务审核已达标", Toast.LENGTH_SHORT).show();
                        actAppTaskDetailBtn.setBackgroundResource(R.drawable.btn_task_success_submit);
                        break;
                }
                break;
            //客服QQ
            case R.id.act_app_task_detail_qq:
                Intent service=new Intent(UIUtils.getContext(),OnlineHelpActivity.class);
                service. addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.putExtra("type",0);
                startActivity(service);
                break;
        }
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

        homeTvSousuo.setText("活动任务");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // Sets the title bar background to rgb(255, 84, 0).
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 00));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);

        homeIvXz.setImageResource(R.drawable.fx_a);

        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskActivity.this, SeekActivity.class);
                startActivity(intent);
            }
        });
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every level is checked for null, and the list for emptiness, so get(0) runs only
                // when at least one banner exists. Otherwise a fixed string is passed in the same
                // argument position.
                if (shareBean != null && shareBean.getGetAPPBannerResult() != null && !shareBean.getGetAPPBannerResult().isEmpty()) {
                    ShareUtil.share(TaskActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), shareBean.getGetAPPBannerResult().get(0).get_smallpic(), 0);
                } else {
                    ShareUtil.share(TaskActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the Umeng share SDK receives the results of
        // activities it launched.
        UMShareAPI.get(this).onActivityResult (requestCode, resultCode, data);
    }

    //适配器
    class MyFramgentFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {
        /**
         * Adds nothing to BaseFragmentPagerAdapter: it fixes the item type to Fragment and passes
         * the manager, titles and fragments straight through.
         */
        public MyFramgentFragmentPagerAdapter(FragmentManager fm, String[] title, List<Fragment> fragments) {

            super(fm, title, fragments);
        }
    }
}
