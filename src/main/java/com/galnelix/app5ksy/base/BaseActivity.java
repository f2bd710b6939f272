package com.galnelix.app5ksy.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

/**
 * Activity基类: 内容是一个LoadingPager, 在子线程中调用onInitData加载数据,
 * 成功后在主线程调用initSuccessView创建成功视图
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Bound by EventActivity_ViewBinding; EventActivity itself does not declare them.
     */
    public ImageView homeIvSs;
    public RelativeLayout activityEvent;

    private LoadingPager mLoadingPager;

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManage.getInstance().addActivity(this);
        mLoadingPager = new LoadingPager(this) {
            @Override
            public LoadDataResult initData() {
                return onInitData();
            }

            @Override
            public View initSuccessView() {
                return BaseActivity.this.initSuccessView();
            }
        };
        setContentView(mLoadingPager);
        // 触发加载数据
        mLoadingPager.triggerLoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManage.getInstance().finishActivity(this);
    }

    /**
     * 在子线程中加载数据, 返回加载结果
     */
    public abstract LoadingPager.LoadDataResult onInitData();

    /**
     * 数据加载成功后创建成功视图(主线程)
     */
    public abstract View initSuccessView();

    /**
     * 初始化标题栏, 子类按需覆盖
     */
    public void initActionBar() {
    }

    /**
     * 初始化监听, 子类按需覆盖
     */
    public void initListener() {
    }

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
