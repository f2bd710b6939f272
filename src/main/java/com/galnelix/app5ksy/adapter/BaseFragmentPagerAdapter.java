package com.galnelix.app5ksy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器: 标题数组与Fragment集合一一对应
 */
public class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<T> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles, List<T> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * GameDealActivity has four pages and shares account_deal_titles (three titles) with the deal tab: a page past the titles has none
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.length ? mTitles[position] : null;
    }
}
