/*
 * Shows a tabbed trade section that requires a logged-in session. initSuccessView inflates and
 * binds the layout, then getViewPager pairs the titles from the Me_deal_titles array with four
 * child fragments and links the ViewPager to the tab strip. The first child is a
 * TradeSuccessFragment and the other three are LiBaoFramgent instances. Each time the visibility
 * hint changes, the first Session row is read, and if the fragment becomes visible with no
 * session, the login screen opens.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.adapter.BaseFragmentPagerAdapter;
import com.galnelix.app5ksy.base.BaseFragment;
import com.galnelix.app5ksy.base.LoadingPager;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MeDealFramgent extends BaseFragment {


    @BindView(R.id.fragment_me_deal_tabs)
    PagerSlidingTabStrip fragmentMeDealTabs;
    @BindView(R.id.fragment_me_deal_vp)
    ViewPager fragmentMeDealVp;


    /**
     * Page titles from the Me_deal_titles resource; entry 0 is also passed to the first child
     * fragment.
     */
    private String[] mMoudleTiles;
    private List<Fragment> mFragment = new ArrayList<>();
    private Session mSession;


    @Override
    public LoadingPager.LoadDataResult initData() {
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View mInflate = View.inflate(UIUtils.getContext(), R.layout.fragment_me_deal, null);
        ButterKnife.bind(this, mInflate);
        getViewPager();
        return mInflate;
    }

    private void getViewPager() {

        mMoudleTiles = UIUtils.getStrings(R.array.Me_deal_titles);
        mFragment.add(TradeSuccessFragment.newInstance(mMoudleTiles[0]));
        mFragment.add(new LiBaoFramgent());
        mFragment.add(new LiBaoFramgent());
        mFragment.add(new LiBaoFramgent());

        // The adapter is built on getChildFragmentManager, so setup stops here while the fragment
        // is not added to an activity; the fragment list has already been filled at that point.
        if (!isAdded()) {
            return;
        }

        MyFramgentStateFragmentPagerAdapter mAdapter = new MyFramgentStateFragmentPagerAdapter
                (getChildFragmentManager(), mMoudleTiles, mFragment);
        fragmentMeDealVp.setAdapter(mAdapter);
        fragmentMeDealVp.setOffscreenPageLimit(0);//好像没有什么卵用
        // Tabs follow the pager. The settings after this stretch the tabs across the width, turn
        // off title fading and zoom, and make a tab click scroll smoothly to its page.
        fragmentMeDealTabs.setViewPager(fragmentMeDealVp);
        // 配置一下
        fragmentMeDealTabs.setShouldExpand(true);
        fragmentMeDealTabs.setDividerPaddingTopBottom(12);
        fragmentMeDealTabs.setUnderlineHeight(1);//底部线
        fragmentMeDealTabs.setIndicatorHeight(2);
        fragmentMeDealTabs.setTabPaddingLeftRight(10);
        fragmentMeDealTabs.setFadeEnabled(false);
        fragmentMeDealTabs.setZoomMax(0f);
        fragmentMeDealTabs.setSmoothScrollWhenClickTab(true);

    }

    class MyFramgentStateFragmentPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {


        public MyFramgentStateFragmentPagerAdapter(FragmentManager fm, String[]
                                                           moudleTiles, List<Fragment> fragment) {
            super(fm, moudleTiles, fragment);

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The session is read on every call, whether the fragment is being shown or hidden, so a
        // login made elsewhere is seen the next time it becomes visible.
        mSession = DataSupport.findFirst(Session.class);
        if (isVisibleToUser && mSession == null) {//判断是否登录
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            // The activity is started from the Context returned by UIUtils rather than from this
            // fragment's activity, and starting an activity from a non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }
        // The superclass is told about the new hint only after the login check.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
