/*
 * Fragment that hosts three account-trade tabs: sell, purchase and trade success. A
 * SegmentTabLayout drives a ViewPager. initData fetches two HomeBean results, ids "36" and "53",
 * from HomePictureProtocol. initSuccessView then binds the views and builds the pager through
 * getViewPage. Selecting any tab past the first, by tap or by swipe, needs a stored Session row;
 * without one, both controls snap back to tab 0 and LoginActivity starts. The share and notice
 * buttons use the first banner of each fetched result, and onHiddenChanged returns to tab 0 after
 * a logout.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.ShareUtil;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * BUNDLE_KEY_TYPE is neither declared nor imported here, so it resolves through the superclass
 * chain.
 */
public class AccountDealFragment extends BaseFragment {


    /**
     * These view fields are filled by AccountDealFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.fragment_account_deal_tabs)
    SegmentTabLayout fragmentAccountDealTabs;
    @BindView(R.id.fragment_account_deal_fl_back)
    FrameLayout fragmentAccountDealFlBack;
    @BindView(R.id.fragment_account_deal_viewPager)
    ViewPager fragmentAccountDealViewPager;
    @BindView(R.id.fragment_account_deal_iv_xz)
    ImageView fragmentAccountDealIvXz;
    @BindView(R.id.fragment_account_deal_down_size)
    TextView fragmentAccountDealDownSize;
    @BindView(R.id.fragment_account_deal_fl_iv_xz)
    FrameLayout fragmentAccountDealFlIvXz;
    @BindView(R.id.fragment_account_deal_back)
    ImageView fragmentAccountDealBack;
    private View mDecorView;

    private String mParam;
    private MainActivity mActivity;
    private PurchaseAccountFragment purchaseAccountFragment;
    private TradeSuccessFragment tradeSuccessFragment;
    private SellAccountFragment sellAccountFragment;
    /**
     * Holds the three pages in tab order, so a list index equals the tab position.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private String[] mMoudleTiles;
    private HomePictureProtocol homePictureProtocol;
    private Session mSession;
    private HomeBean sharePicBean;
    private List<HomeBean.GetAPPBannerResultBean> getAPPBannerResult;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws. getArguments() is only non-null
        // when the fragment was made through newInstance.
        mActivity = (MainActivity)context;
        mParam = getArguments().getString(BUNDLE_KEY_TYPE);
    }

    /**
     *
     * @param param BUNDLE_KEY_TYPE
     */
    public static AccountDealFragment newInstance(String param) {
        // Stores param under BUNDLE_KEY_TYPE, which onAttach reads back into mParam.
        AccountDealFragment fragment = new AccountDealFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_TYPE, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoadingPager.LoadDataResult initData() {
        homePictureProtocol = new HomePictureProtocol();
        try {
            // Id "36" supplies the banners for the notice button and "53" the share picture. An
            // IOException from either call returns ERROR, even if the first call already
            // succeeded.
            HomeBean homeBean = homePictureProtocol.loadData("36");
            sharePicBean = homePictureProtocol.loadData("53");

            getAPPBannerResult = homeBean.getGetAPPBannerResult();
            // Only homeBean decides the load result, so sharePicBean can still be null on success;
            // onViewClicked checks it for that.
            return checkResData(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
            return LoadingPager.LoadDataResult.ERROR;
        }
    }




    @Override
    public View initSuccessView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_account_deal, null);
        ButterKnife.bind(this,view);
        // Must run after ButterKnife.bind, because getViewPage uses the bound tab and pager
        // fields.
        getViewPage(0);
        return view;
    }



    public void getViewPage(final int currentItem) {
        // The title array needs at least three entries, because indices 0 to 2 name the pages and
        // tabs.
        mMoudleTiles = UIUtils.getStrings(R.array.account_deal_titles);
        // The three child fragments are created only once, and the null check on
        // purchaseAccountFragment stands for all three.
        if(purchaseAccountFragment== null){
            sellAccountFragment = SellAccountFragment.newInstance(mMoudleTiles[0]);
            purchaseAccountFragment = PurchaseAccountFragment.newInstance(mMoudleTiles[1]);
            tradeSuccessFragment = TradeSuccessFragment.newInstance(mMoudleTiles[2]);
        }

        // Skips adapter and listener setup entirely when the host activity is finishing.
        if (!(mActivity.isFinishing())){
            mFragment.add(sellAccountFragment);
            mFragment.add(purchaseAccountFragment);
            mFragment.add(tradeSuccessFragment);
            MyFramgentStateFragmentPagerAdapter adapterFramgent = new MyFramgentStateFragmentPagerAdapter(getChildFragmentManager(), mMoudleTiles, mFragment);
            fragmentAccountDealViewPager.setAdapter(adapterFramgent);


           // With three pages, a limit of 2 keeps every page alive from any position; from page 0,
           // pages 1 and 2 are both retained.
           fragmentAccountDealViewPager.setOffscreenPageLimit(2);

            fragmentAccountDealTabs.setTabData(mMoudleTiles);
            fragmentAccountDealTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tab 0 needs no login. Any later tab needs a Session row from LitePal,
                    // otherwise the tab and pager are reset to 0 and the login screen opens
                    // instead.
                    if(position>0){
                        mSession = DataSupport.findFirst(Session.class);
                        if (mSession==null){
                            fragmentAccountDealTabs.setCurrentTab(0);
                            fragmentAccountDealViewPager.setCurrentItem(0);
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                    if (fragmentAccountDealViewPager==null){
                        fragmentAccountDealViewPager = ViewFindUtils.find(mDecorView, R.id.fragment_account_deal_viewPager);
                    }
                    fragmentAccountDealViewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Applies the same login check to swipes. Calling setCurrentItem(0) here fires
            // onPageSelected(0) again, which passes the check and syncs the tab to 0.
            fragmentAccountDealViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(position>0){
                        mSession = DataSupport.findFirst(Session.class);
                        if (mSession==null){
                            fragmentAccountDealTabs.setCurrentTab(0);
                            fragmentAccountDealViewPager.setCurrentItem(0);
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                    if (fragmentAccountDealTabs==null){
                        fragmentAccountDealTabs = ViewFindUtils.find(mDecorView, R.id.fragment_account_deal_tabs);
                    }
                    fragmentAccountDealTabs.setCurrentTab(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Opens on the requested page; initSuccessView passes 0.
            fragmentAccountDealViewPager.setCurrentItem(currentItem);
        }
    }



    /**
     * Adds nothing to BaseFragmentPagerAdapter; it is given the child fragment manager, titles and
     * page list.
     */
    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment>{

        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[] pageTitles, List<Fragment> listData) {
            super(fm, pageTitles, listData);
        }
    }


    @OnClick({R.id.fragment_account_deal_fl_iv_xz, R.id.fragment_account_deal_fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_account_deal_fl_iv_xz:
                // Shares the small picture of the first "53" banner, and does nothing when that
                // data is missing or empty.
                if (sharePicBean != null && sharePicBean.getGetAPPBannerResult() != null && !sharePicBean.getGetAPPBannerResult().isEmpty()) {
                    ShareUtil.sharePic(mActivity, sharePicBean.getGetAPPBannerResult().get(0).get_smallpic());
                }
                break;
            case R.id.fragment_account_deal_fl_back:
              Intent intent = new Intent(mActivity, NewDeatialActivity.class);
                intent.putExtra("ID",0);
                intent.putExtra("title","交易须知");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the link of the first "36" banner when present, otherwise falls back to the
                // site root; the page title is always the fixed trade-notice string.
                if (getAPPBannerResult!=null&&!getAPPBannerResult.isEmpty()&&getAPPBannerResult.get(0).get_bhref()!=null){
                    intent.putExtra("url",getAPPBannerResult.get(0).get_bhref());
                }else {
                    intent.putExtra("url","http://www.gamesite.example/");
                }
                mActivity.startActivity(intent);
                break;
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-reads the session on every show or hide, so a login or logout made elsewhere is seen
        // here.
        mSession = DataSupport.findFirst(Session.class);

        if (!hidden){
            boolean isLogout = SPUtils.getBoolean(mActivity, "isLogout");
            // The view null checks cover being shown before the success view is bound. Clearing
            // isLogout afterward means the reset to tab 0 happens once per logout.
            if ((mSession== null || isLogout) && fragmentAccountDealViewPager != null && fragmentAccountDealTabs != null){
                //注销后，当前页设置为0
                fragmentAccountDealViewPager.setCurrentItem(0);
                fragmentAccountDealTabs.setCurrentTab(0);
                SPUtils.putBoolean(mActivity,"isLogout",false);
            }

        }


        super.onHiddenChanged(hidden);
    }
}
