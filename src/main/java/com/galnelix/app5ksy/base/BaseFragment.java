package com.galnelix.app5ksy.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;
import java.util.Map;

/**
 * Fragment基类: 视图是一个LoadingPager, 在子线程中调用initData加载数据,
 * 成功后在主线程调用initSuccessView创建成功视图. 每个Fragment只有一个LoadingPager.
 */
public abstract class BaseFragment extends Fragment {

    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    private LoadingPager mLoadingPager;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLoadingPager == null) {
            mLoadingPager = new LoadingPager(getActivity()) {
                @Override
                public LoadDataResult initData() {
                    return BaseFragment.this.initData();
                }

                @Override
                public View initSuccessView() {
                    return BaseFragment.this.initSuccessView();
                }
            };
        } else {
            // The view is created again (e.g. ViewPager): the pager must leave its old parent.
            ViewParent parent = mLoadingPager.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mLoadingPager);
            }
        }
        // 触发加载数据(已成功时不再加载)
        mLoadingPager.triggerLoadData();
        return mLoadingPager;
    }

    /**
     * 在子线程中加载数据, 返回加载结果
     */
    public abstract LoadingPager.LoadDataResult initData();

    /**
     * 数据加载成功后创建成功视图(主线程)
     */
    public abstract View initSuccessView();

    /**
     * 校验请求回来的数据: null或空集合为EMPTY, 其余为SUCCESS
     */
    public LoadingPager.LoadDataResult checkResData(Object resObj) {
        if (resObj == null) {
            return LoadingPager.LoadDataResult.EMPTY;
        }
        if (resObj instanceof List) {
            if (((List) resObj).size() == 0) {
                return LoadingPager.LoadDataResult.EMPTY;
            }
        }
        if (resObj instanceof Map) {
            if (((Map) resObj).size() == 0) {
                return LoadingPager.LoadDataResult.EMPTY;
            }
        }
        return LoadingPager.LoadDataResult.SUCCESS;
    }
}
