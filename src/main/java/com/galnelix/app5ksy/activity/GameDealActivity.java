/*
 * Shows an account-trading screen. onInitData loads a HomeBean for the top picture, then
 * initSuccessView inflates the layout, binds the views through ButterKnife and calls initActionBar
 * and initDatas, which both need the bound fields. initDatas puts the picture holder above a
 * ViewPager whose four fragments are added in the same order as the tab titles from a string
 * array. The title bar keeps its back and share buttons and hides the search icon.
 */
package com.galnelix.app5ksy.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseActivity;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.fragment.LiBaoFramgent;
import com.galnelix.app5ksy.fragment.MeDealFramgent;
import com.galnelix.app5ksy.fragment.PurchaseAccountFragment;
import com.galnelix.app5ksy.fragment.TradeSuccessFragment;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameDealActivity extends BaseActivity {
    /**
     * Filled by onInitData and read by initDatas for the picture holder, so it must be loaded
     * before the success view is built.
     */
    private HomeBean homeBean;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.act_game_deal_vp)
    ViewPager actGameDealVp;
    @BindView(R.id.act_game_deal_pic)
    FrameLayout actGameDealPic;
    @BindView(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @BindView(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @BindView(R.id.home_iv_ss)
    ImageView homeIvSs;
    @BindView(R.id.act_game_deal_tabs)
    PagerSlidingTabStrip actGameDealTabs;
    @BindView(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @BindView(R.id.home_iv_xz)
    ImageView homeIvXz;
    @BindView(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @BindView(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @BindView(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    private HomePictureProtocol homePictureProtocol;
    private HomePictureHolder homePictureHolder;
    /**
     * Handed to the pager adapter together with mMoudleTiles; the order of adds sets the tab
     * order.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private String[] mMoudleTiles;

    /**
     * Adds nothing to BaseFragmentPagerAdapter; it only fixes the element type to Fragment.
     */
    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[] title, List<Fragment> views) {
            super(fm, title, views);
        }
    }

    @Override
    public LoadingPager.LoadDataResult onInitData() {
        homePictureProtocol = new HomePictureProtocol();
        try {
            homeBean = homePictureProtocol.loadData("6");
            // The load result is whatever checkResData decides for the returned bean.
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from the protocol is reported as ERROR instead of propagating.
            return LoadingPager.LoadDataResult.ERROR;
        }
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.act_game_deal, null);
        // Binding has to come before initActionBar and initDatas, because both dereference the
        // @BindView fields, which are still null until bound.
        ButterKnife.bind(this, inflate);
        initActionBar();
        initDatas();
        return inflate;
    }


    public void initDatas() {
        //顶部图片
        if (homePictureHolder == null) {
            homePictureHolder = new HomePictureHolder();
            actGameDealPic.addView(homePictureHolder.mHolderView);
        }
        homePictureHolder.setDataAndRefreshHolderView(homeBean);

        // Indexes 0 and 1 are read below, so the array needs at least two entries; the whole array
        // is also passed to the adapter as tab titles.
        mMoudleTiles = UIUtils.getStrings(R.array.account_deal_titles);
        mFragment.add(TradeSuccessFragment.newInstance(mMoudleTiles[0]));//出售帐号
        mFragment.add(PurchaseAccountFragment.newInstance(mMoudleTiles[1]));//求购账号
        mFragment.add(new LiBaoFramgent());//礼包出售
        mFragment.add(new MeDealFramgent());//我的交易
        MyFramgentStateFragmentPagerAdapter adapter = new MyFramgentStateFragmentPagerAdapter(getSupportFragmentManager(), mMoudleTiles, mFragment);
        actGameDealVp.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive; from page 0 that retains pages 1
        // and 2, while page 3 may be torn down.
        actGameDealVp.setOffscreenPageLimit(2);
        //绑定Tab和viewpage
        actGameDealTabs.setViewPager(actGameDealVp);
        // Tabs expand to fill the strip's width, and tapping a tab scrolls the pager smoothly.
        actGameDealTabs.setShouldExpand(true);
        actGameDealTabs.setDividerPaddingTopBottom(12);
        actGameDealTabs.setUnderlineHeight(1);
        actGameDealTabs.setIndicatorHeight(2);
        actGameDealTabs.setTabPaddingLeftRight(10);
        actGameDealTabs.setFadeEnabled(false);
        actGameDealTabs.setZoomMax(0);
        actGameDealTabs.setSmoothScrollWhenClickTab(true);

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
        homeTvSousuo.setText("游戏账号交易中心");
        // 17 is the value of Gravity.CENTER, which centres the title both ways.
        homeTvSousuo.setGravity(17);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        // The search icon is hidden, and no click listener is set on its container.
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);
        //分享
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the app-level title and description string resources, not anything taken
                // from homeBean.
                ShareUtil.share(GameDealActivity.this, "", UIUtils.getString(R.string.share_title), UIUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
    }
}
