/*
 * Shows a task screen made of a banner carousel, a treasure-hunt block and two swipeable task tabs
 * under a custom orange title bar. onInitData first fetches the shop notice and several banner
 * sets, and only the shop notice decides whether loading succeeded. initSuccessView then inflates
 * and binds the layout, fills the two holders with the fetched beans and builds the tabbed pager.
 * The title bar's share button uses the banner set loaded for sharing. Activity results are
 * forwarded to the Umeng share API, and start and stop are passed to the carousel holder once it
 * exists.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.ShopBean;
import com.galnelix.app5ksy.fragment.AppTaskFramgent;
import com.galnelix.app5ksy.fragment.GameTaskFramgent;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.holder.SnatchShopModuleHolder;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.ShopNoticeProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WealTaskActivity extends BaseActivity {
    public static final String TAG = WealTaskActivity.class.getSimpleName();
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.act_weal_task_tabs)
    SlidingTabLayout actWealTaskTabs;
    @BindView(R.id.act_weal_task_vP)
    ViewPager actWealTaskVP;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.act_weal_task_fl_vp)
    FrameLayout actWealTaskFlVp;
    @BindView(R.id.act_weal_task_fl_ts)
    FrameLayout actWealTaskFlTs;
    /**
     * Shop notice data loaded in onInitData. It alone sets the load result, and it feeds the
     * treasure-hunt holder.
     */
    private ShopBean shopBean;
    /**
     * Created in initSuccessView, so it stays null until the success view exists. onStart and
     * onStop check for this.
     */
    private HomePictureHolder homePictureHolder;
    private HomePictureProtocol homePictureProtocol;
    private HomeBean homePictureBean;
    /**
     * Pages for the view pager in tab order. getViewPage appends to this list rather than
     * replacing it.
     */
    List<Fragment> mFragment = new ArrayList<>();
    /**
     * Tab titles read from a string array. The adapter pairs entry i with fragment i.
     */
    String[] mMoudleTiles;
    /**
     * The window's decor view, kept so the listeners can find the tab and pager views again by id
     * when their fields are null.
     */
    private View mDecorView;
    /**
     * Banner set whose first entry's small picture is what the share button sends. It stays null
     * if an earlier load threw.
     */
    private HomeBean sharePicBean;


    @Override
    public LoadingPager.LoadDataResult onInitData() {
        // The loads run one after another. An IOException in any of them skips the rest and
        // returns ERROR, which leaves earlier fields set and later ones null.
        try {
            shopBean = new ShopNoticeProtocol().loadData("2");//初始探宝信息
            homePictureProtocol = new HomePictureProtocol();
            //获取首页图片轮播信息
            homePictureBean = homePictureProtocol.loadDataFromNet("8");//获取轮播图片
            //任务提交成功提示
            HomeBean taskCommitBean = homePictureProtocol.loadData("65");
            // Only the first banner of this set is used, and only when its title is non-empty.
            // Otherwise nothing is written, and whatever is already stored under "taskCommitBean"
            // stays.
            if (taskCommitBean != null && taskCommitBean.getGetAPPBannerResult() != null && taskCommitBean.getGetAPPBannerResult().size() != 0) {
                HomeBean.GetAPPBannerResultBean getAPPBannerResultBean = taskCommitBean.getGetAPPBannerResult().get(0);
                if (getAPPBannerResultBean != null && !TextUtils.isEmpty(getAPPBannerResultBean.get_btitle())) {
                    //保存下来
                    SPUtils.putString(this, "taskCommitBean", getAPPBannerResultBean.get_btitle());
                }
            }
            //分享用的图片
            sharePicBean = homePictureProtocol.loadData("53");
            // Success depends only on shopBean. The banner beans can still be null or empty, so
            // the holders and the share button have to cope with that.
            return checkResData(shopBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.act_weal_task, null);
        // Binding has to come before initActionBar and getViewPage, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initActionBar();
        homePictureHolder = new HomePictureHolder();
        // Each holder's view goes into its own frame before the holder receives its data.
        actWealTaskFlVp.addView(homePictureHolder.mHolderView);
        SnatchShopModuleHolder snatchShopModuleHolder = new SnatchShopModuleHolder(0);//用于处理探宝部分
        actWealTaskFlTs.addView(snatchShopModuleHolder.mHolderView);
        homePictureHolder.setDataAndRefreshHolderView(homePictureBean);
        snatchShopModuleHolder.setDataAndRefreshHolderView(shopBean);
        getViewPage();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers start and stop calls that arrive before initSuccessView has
        // created the holder.
        if (homePictureHolder != null)
            homePictureHolder.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (homePictureHolder != null)
            homePictureHolder.onStart();
    }

    private void getViewPage() {
        //向装有fagment的集合添加要使用fragment
        mFragment.add(new GameTaskFramgent());
        mFragment.add(new AppTaskFramgent());
        // The titles come from resources. The adapter matches them to the fragments by position,
        // GameTaskFramgent first.
        mMoudleTiles = UIUtils.getStrings(R.array.Task_type_titles);
        //创建适配器对象
        MyFramgentFragmentPagerAdapter viewPagerAdapter = new MyFramgentFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        actWealTaskVP.setAdapter(viewPagerAdapter);    //将适配器中的数据给ViewPager
        actWealTaskTabs.setViewPager(actWealTaskVP);   //将ViewPager选项卡和ViewPager绑定到一起
        // Captured here for the fallback lookups in the two listeners below.
        mDecorView = getWindow().getDecorView();
        // 正常Tab切换
        actWealTaskTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab turns the pager to the same index. The pager is found again
                // through the decor view if its field is null.
                if (actWealTaskVP == null)
                    actWealTaskVP = (ViewPager) ViewFindUtils.find(mDecorView, R.id.act_weal_task_vP);
                actWealTaskVP.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // 正常ViewPager切换
        actWealTaskVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the reverse link: swiping the pager selects the matching tab, so the
                // strip and the pager stay on the same index.
                if (actWealTaskTabs == null)
                    actWealTaskTabs = (SlidingTabLayout) ViewFindUtils.find(mDecorView, R.id.act_weal_task_tabs);
                actWealTaskTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The screen opens on the first page, which is GameTaskFramgent.
        actWealTaskVP.setCurrentItem(0);
    }

    @Override
    public void initActionBar() {
        // Tapping the back area closes the activity.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WealTaskActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("福利任务");
        homeTvSousuo.setGravity(Gravity.CENTER);
        // The search-box background is cleared so the title shows as plain centred white text on
        // the orange bar.
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, hides the search icon but keeps its space in the title bar.
        homeIvSs.setVisibility(View.INVISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share does nothing until the share banner set has loaded with at least one
                // entry. After that, the first entry's small picture is passed to ShareUtil.
                if (sharePicBean == null || sharePicBean.getGetAPPBannerResult() == null || sharePicBean.getGetAPPBannerResult().size() == 0)
                    return;
                ShareUtil.sharePic(WealTaskActivity.this, sharePicBean.getGetAPPBannerResult().get(0).get_smallpic());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets Umeng share flows receive the outcome of any activity they
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 定义适配器
     */
    //新建的适配器，继承BaseFragmentPagerAdapter
    class MyFramgentFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        /**
         * Adds nothing of its own. It only passes the fragment manager, the titles and the
         * fragment list to BaseFragmentPagerAdapter.
         */
        public MyFramgentFragmentPagerAdapter(FragmentManager fm, String[] title, List<Fragment> views) {
            super(fm, title, views);
        }
    }

}
