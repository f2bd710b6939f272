/*
 * Base RecyclerView view holder that caches the item view, its context and its resources at
 * construction and receives row data through setData. setData stores the list, item, position and
 * offset first and then calls the subclass's bindData, so bindData can rely on those fields
 * describing the row being bound.
 */
package com.galnelix.app5ksy.rx;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/*
   baseViewHolder
 */
public abstract class BaseHolderRV<T> extends RecyclerView.ViewHolder  {


    protected Context mContext;
    protected View mItemView;

    protected T mDataBean;//当前对象
    protected List<T> mList;//列表对象
    protected int mPosition;//position
    /**
     * Number of placeholder slots passed in by the caller, stored as given.
     */
    protected int mPositionOffSet;//占位的个数


    protected Resources mResources;
    protected OnItemClickListener mOnItemClickListener;


    protected final String imgURL = "http://(?!(\\.jpg|\\.png|\\.gif)).+?(\\.jpg|\\.png||\\.gif)";



    public BaseHolderRV(@NonNull View itemView) {
        super(itemView);
        init(itemView);
    }
    /**
     * Returns the item from the latest setData call, or null before the first bind.
     */
    public T getData() {
        return mDataBean;
    }

    private void init(View itemView) {

        mItemView=itemView;
        mContext = itemView.getContext();
        mResources = mContext.getResources();
    }


    public void setData(List<T> list,T item,int position,int positionOffSet){
        mList=list;
        mDataBean=item;
        mPosition=position;
        mPositionOffSet=positionOffSet;
        bindData();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 可返回布局
     *
     * @return
     */
    protected int currentLayout() {
        return 0;
    }

    /**
     * 初始化数据
     */
    protected void initData(){}
    /**
     * 填充view
     */
    protected abstract void bindData();



}
