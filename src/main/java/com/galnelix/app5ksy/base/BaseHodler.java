/*
 * Wraps one list row: the constructor builds the row view once, binds its child views with
 * ButterKnife and tags the view with this holder, then setDataAndRefreshHolderView stores each new
 * item in mData and redraws the row.
 */
package com.galnelix.app5ksy.base;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 将所有view加载的, view和bean绑定等逻辑封装
 * 封装bean,记录传入过来的bean对象
 * 调用bean的对象
 */

public abstract class BaseHodler<HOLDERBEANTYPE> {

    public HOLDERBEANTYPE mData;
    public View mHolderView;

    // 仅执行一次, 仅用来初始化holderView, 以及相关子View的引用.
    public BaseHodler() {
        // initHolderViewAndFindViews runs inside the base constructor, before any subclass field
        // initializers have run, so it must not rely on subclass fields and must return a non-null
        // view for bind and setTag.
        mHolderView = initHolderViewAndFindViews();//初始化view
        ButterKnife.bind(this,mHolderView);
        mHolderView.setTag(this);
    }

    public abstract View initHolderViewAndFindViews(); // 初始化holderView, 并返回给成员属性, 以及通过ButterKnife加载及相关子Views.

    // 重复执行, 仅用来根据最新数据刷新holderView界面
    public void setDataAndRefreshHolderView(HOLDERBEANTYPE data) {
        // 刷新ListView中每个条目对应的holderView
        mData = data; //记录获取传入过来的item bean对象
        refreshHolderView(data);

    }


    protected abstract void refreshHolderView(
            HOLDERBEANTYPE data);// 更新holderView数据, data是最新的bean对象

    public void setDataAndRefreshHolderView(HOLDERBEANTYPE data, Activity activity) {
        mData = data;
        refreshHolderView(data,activity);
    }
    /**
     * Does nothing by default, so the Activity overload redraws nothing unless a subclass
     * overrides this method.
     */
    protected void refreshHolderView(
            HOLDERBEANTYPE data,Activity activity) {

    }

}
