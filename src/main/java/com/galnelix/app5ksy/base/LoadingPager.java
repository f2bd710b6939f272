/*
 * Shows one of four stacked child views (loading, error, empty and content) and switches between
 * them as a background load runs. triggerLoadData sets the loading state and submits a
 * LoadDataTask to a thread pool. The task calls the subclass's initData, stores the result's state
 * in mCurState and posts refreshUiByState to the main-thread handler. The content view comes from
 * initSuccessView and is built on the first successful load, and mLoadDataTask acts as the
 * in-flight flag that blocks a second load.
 */
package com.galnelix.app5ksy.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;
import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.OnlineHelpActivity;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.uitls.LogUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * 封装了加载不同页面的不同状态的逻辑,要求子类必须传进来两个东西
 * 1.加载成功后展示的ui
 * 2.在子线程中加载数据并返回加载结果
 * 实现不同状态页面的自动切换
 */

public abstract class LoadingPager extends FrameLayout {
    /**
     * refreshUiByState switches on these values, and LoadDataResult carries the last three, so
     * each value must stay distinct.
     */
    public static final int STATE_LOADING = 0;       // 正在加载
    public static final int STATE_ERROR = 1;         // 错误
    public static final int STATE_EMPTY = 2;         // 空常量
    public static final int STATE_SUCCESS = 3;        // 加载成功
    public int mCurState = STATE_LOADING;             // 当前状态
    private View mLoadingView;                        // 加载中
    private View mErrorView;                          // 错误页面
    private View mEmptyView;                          // 空页面
    private View mSuccessView;                        // 加载成功
    private AVLoadingIndicatorView avLoading;
    private AVLoadingIndicatorView avi;
    /**
     * Non-null only while a load is running; triggerLoadData refuses to start another load until
     * run() clears it.
     */
    private LoadDataTask mLoadDataTask;

    // 用它的子类直接创建LoadingPager, 会走这个方法
    public LoadingPager(Context context) {
        super(context);
        initCommonView(context);
    }

    /**
     * 初始化加载中、空、错误三个页面
     */
    private void initCommonView(Context context) {
        // All pages are added to the same FrameLayout and overlap, so only their visibility
        // decides which one shows.
        mLoadingView = View.inflate(context, R.layout.pager_loading, null);
        this.addView(mLoadingView);
        avi = (AVLoadingIndicatorView) mLoadingView.findViewById(R.id.indicator);
        avi.show();


        //空页面
        mEmptyView = View.inflate(context, R.layout.pager_empty, null);
        this.addView(mEmptyView);
        View btnRetry = mEmptyView.findViewById(R.id.empty_btn_retry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty page's button opens OnlineHelpActivity with type 0 rather than
                // reloading. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                // through the application context, not an Activity.
                Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
                intent.putExtra("type", 0);//声明一个状态码
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
//失败页面
        mErrorView = View.inflate(context, R.layout.pager_error, null);
        this.addView(mErrorView);
        View btnRetry2 = mErrorView.findViewById(R.id.error_btn_retry);
        btnRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This retry can proceed because a finished load has already cleared mLoadDataTask
                // and an error state is not SUCCESS.
                triggerLoadData();
            }
        });

        refreshUiByState(); //根据当前state刷新各个view的显示状态(使对应的view显示)
    }

    // 根据当前所处的State刷新各个View状态
    public void refreshUiByState() {
        // Everything is hidden first, so the switch below only has to turn on the view for the
        // current state.
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        if (mSuccessView != null) {
            mSuccessView.setVisibility(GONE);
        }

        switch (mCurState) {
            case STATE_LOADING:
                mLoadingView.setVisibility(VISIBLE);
                LogUtils.s("###应该展示 加载中视图11111111111111111111111111111");
                break;
            case STATE_ERROR:
                Toast.makeText(UIUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                mErrorView.setVisibility(VISIBLE);
                break;
            case STATE_EMPTY:
                mEmptyView.setVisibility(VISIBLE);
                break;
            case STATE_SUCCESS:
                // initSuccessView is called once; the result is kept in mSuccessView and added as
                // the last, topmost child.
                if (mSuccessView == null) {
                    mSuccessView = initSuccessView();
                    this.addView(mSuccessView);
                    mSuccessView.setVisibility(VISIBLE);
                }
                break;
        }
    }


    //触发数据加载功能
    public void triggerLoadData() {
        //防止重复加载，如果当前已经正确加载了，就不会再加载一次
        if (mCurState == STATE_SUCCESS || mLoadDataTask != null) {
            return;
        }

        LogUtils.s("###触发加载数据");
        // Set before submitting, so the loading view shows while initData runs.
        mCurState = STATE_LOADING;
        refreshUiByState(); //根据当前的状态,刷新不同view的显示


        mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadProxy().submit(mLoadDataTask);

    }

    // 在子线程中加载数据, 完成耗时操作
    class LoadDataTask implements Runnable {

        @Override
        public void run() {
            // Runs on the pool thread, so initData may block. It must return a non-null result,
            // because its state is read on the next line.
            LoadDataResult loadDataResult = initData(); // 耗时操作,返回加载结果


            int state = loadDataResult.state;
            mCurState = state;

            //通知主线程刷新ui
            MyApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUiByState();
                    LogUtils.s("###refreshUiByState");
                }
            });
            // 加载结束，允许再次加载
            mLoadDataTask = null;


        }
    }

    /**
     * 实现这个方法,会触发实现耗时操作,
     * 要求子类把耗时实现的结果返回，所以当前的个返回值跟【状态是否成功】挂钩
     *
     * @return
     */
    public abstract LoadDataResult initData();

    public abstract View initSuccessView();


    /**
     * 加载结果, state对应页面的状态值
     */
    public enum LoadDataResult {
        /**
         * There is no LOADING member, so every finished load ends in success, empty or error.
         */
        SUCCESS(STATE_SUCCESS), EMPTY(STATE_EMPTY), ERROR(STATE_ERROR);
        public int state;

        LoadDataResult(int state) {
            this.state = state;
        }
    }
}
