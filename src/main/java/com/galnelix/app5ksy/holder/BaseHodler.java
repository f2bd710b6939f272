/*
 * Base for holders that build their own view, bind it with ButterKnife and redraw it from a data
 * object. A subclass creates the view in initHolderViewAndFindViews. setDataAndRefreshHolderView
 * stores the data in mData and then calls the matching refreshHolderView variant.
 */
package com.galnelix.app5ksy.holder;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

import com.galnelix.app5ksy.rx.OnItemClickListener;

public abstract class BaseHodler<HOLDERBEANTYPE> {

    public HOLDERBEANTYPE mData;
    //1.初始化HodlerView并查找相应子View
    public View mHolderView = initHolderViewAndFindViews();
    protected OnItemClickListener onItemClickListener;

    /**
     * The mHolderView field initializer calls initHolderViewAndFindViews before this constructor
     * body runs. That is also before any subclass field initializer or constructor code, so a
     * subclass field assigned in that method must not have an initializer of its own.
     */
    public BaseHodler(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        //2.findViews完成后才可以进行holderView与数据的绑定
        ButterKnife.bind(this, mHolderView);
        // The tag points back to this holder, so code that holds only the view can get the holder
        // back.
        mHolderView.setTag(this);
    }

    /**
     * 初始化与创建View最好同时进行, 强调两者的耦合度
     *
     * @return
     */
    public abstract View initHolderViewAndFindViews();

    /**
     * 刷新数据, 进行数据绑定
     * setData与holderView耦合
     *
     * @param data 所绑定的数据
     */
    public void setDataAndRefreshHolderView(HOLDERBEANTYPE data) {
        this.mData = data;
        refreshHolderView(mData);
    }

    public void setDataAndRefreshHolderView(HOLDERBEANTYPE data, Activity activity) {
        this.mData = data;
        refreshHolderView(mData, activity);
    }

    /**
     * Empty by default; a subclass that needs an Activity overrides it.
     */
    protected void refreshHolderView(HOLDERBEANTYPE data, Activity activity) {};

    protected abstract void refreshHolderView(HOLDERBEANTYPE data);
}
