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

    /**
     * 成对的页数: TradeSuccessFragment每次可见时把同样三个Fragment再加入集合, 多出的不成页
     */
    @Override
    public int getCount() {
        return Math.min(mTitles.length, mFragments.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
