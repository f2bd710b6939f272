/*
 * Shows three child fragments in a view pager linked to a sliding tab strip, with the tab titles
 * read from a string array. The work happens in getViewPage, which both initSuccessView and
 * setUserVisibleHint(true) call. It creates the children once and rebuilds the list the adapter
 * gets. Only once the fragment is added and its views are bound does it install a new adapter and
 * the tab and page listeners that keep the strip and the pager on the same position. Repeated
 * calls reuse the children and remove the old page listener first.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.uitls.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeSuccessFragment extends BaseFragment {

    public static String TAG = "TradeSuccessFragment";

    /**
     * The host activity, cast from the Context given to onAttach; its decor view is used to look
     * views up again.
     */
    private Activity mActivity;
    /**
     * After getViewPage this holds the three children in tab order; it is cleared and refilled on
     * each call.
     */
    private   List<Fragment> mFragment = new ArrayList<>();

    //传递参数
    private   String mParam;

    private Session mSession;
    /**
     * Titles for the tabs and for the children. getViewPage reads indexes 0 to 2, so the array
     * needs at least three items.
     */
    private   String[] mMaintTiles = UIUtils.getStrings(R.array.main_trade_success);
    private View mDecorView;
    private HaveSellFragment haveSellFragment;
    private HavePurchasedFragment havePurchasedFragment;
    private HaveCollectFragment haveCollectFragment;
    /**
     * The page listener currently on the pager, kept so the next getViewPage can remove it before
     * adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;


    @BindView(R.id.f_trade_success_tabs)
    SlidingTabLayout fTradeSuccessTabs;
    @BindView(R.id.f_trade_success_vp)
    ViewPager fTradeSuccessVp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;

        // Expects arguments set by newInstance; the string stored there under BUNDLE_KEY_TYPE
        // becomes mParam.
        mParam = getArguments().getString("BUNDLE_KEY_TYPE");
    }

    public static TradeSuccessFragment newInstance(String param1) {
        TradeSuccessFragment fragment = new TradeSuccessFragment();

        //传递参数
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the titles and returns SUCCESS with no other work.
     */
    @Override
    public LoadingPager.LoadDataResult initData() {
        mMaintTiles = UIUtils.getStrings(R.array.main_trade_success);
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.fragment_trade_success, null);
        // Binding must come before getViewPage, which stops early while fTradeSuccessVp is still
        // null.
        ButterKnife.bind(this,inflate);
        // Covers the case where the page was already visible before the view existed.
        if (getUserVisibleHint()) {
            getViewPage();
        }

        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.e("TAG", TAG+" setUserVisibleHint() --> isVisibleToUser = " + isVisibleToUser);
        // Runs before super. A pager can make this page visible before initData runs, so
        // mMaintTiles is also filled when the fragment is made.
        if (isVisibleToUser) {
            getViewPage();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }


    private void getViewPage() {
        // Children are made once and reused, so later calls keep the same instances.
        if (haveSellFragment == null) {
            haveSellFragment = HaveSellFragment.newInstance(mMaintTiles[0]);
        }

        if (havePurchasedFragment == null) {
            havePurchasedFragment = HavePurchasedFragment.newInstance(mMaintTiles[1]);
        }

        if (haveCollectFragment == null) {
            haveCollectFragment = HaveCollectFragment.newInstance(mMaintTiles[2]);
        }


        mFragment.clear();
        mFragment.add(haveSellFragment);
        mFragment.add(havePurchasedFragment);
        mFragment.add(haveCollectFragment);

        // getChildFragmentManager() throws while the fragment is not attached, and the views are
        // bound only once the success view is inflated, so adapter and listener setup stop here
        // in either case.
        if (!isAdded() || fTradeSuccessVp == null) {
            return;
        }

        //设置适配器
        fTradeSuccessVp.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mMaintTiles, mFragment));
        //tabLayout与viewPager关联
        fTradeSuccessTabs.setViewPager(fTradeSuccessVp);
        //设置viewPager缓存个数
        fTradeSuccessVp.setOffscreenPageLimit(1);

        //获取activity的decorView
        mDecorView = mActivity.getWindow().getDecorView();

        //设置tabLayout点击的监听
        fTradeSuccessTabs.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                //点击tabLayout 切换page
                if (null == fTradeSuccessVp) {
                    fTradeSuccessVp = (ViewPager) ViewFindUtils.find(mDecorView, R.id.f_trade_success_vp);
                }

                fTradeSuccessVp.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        //设置ViewPage切换滑动监听
        if (mPageChangeListener != null) {
            // Without this, each call would add one more listener to the same pager.
            fTradeSuccessVp.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null == fTradeSuccessTabs) {
                    fTradeSuccessTabs = (SlidingTabLayout) ViewFindUtils.find(mDecorView, R.id.f_trade_success_tabs);
                }

                fTradeSuccessTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        fTradeSuccessVp.addOnPageChangeListener(mPageChangeListener);

        //viewPage设置默认条目位置
        fTradeSuccessVp.setCurrentItem(0);

    }


    /**
     * Passes the titles and the fragment list straight to BaseFragmentPagerAdapter and adds no
     * behaviour of its own.
     */
    class MyPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {
        public MyPagerAdapter(FragmentManager fm, String[] title, List<Fragment> views) {
            super(fm, title, views);
        }
    }


}
