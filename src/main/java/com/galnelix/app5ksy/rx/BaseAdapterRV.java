/*
 * Base class for RecyclerView adapters. Subclasses choose a layout for each viewType and build a
 * BaseHolderRV for it. This class inflates the view and wires the shared click listener into each
 * new holder. When binding, it hands the holder the whole list, the item and its position.
 * setDatas replaces the list reference wholesale and redraws every row.
 */
package com.galnelix.app5ksy.rx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
   baseAdapter: 按viewType加载布局并创建holder, 绑定时把列表数据交给holder
 */
public abstract class BaseAdapterRV<T> extends RecyclerView.Adapter<BaseHolderRV> {

    protected List<T> mDatas = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public BaseAdapterRV(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 设置数据并刷新列表
     */
    public void setDatas(List<T> datas) {
        // Keeps the caller's own list, not a copy, so later edits to that list only appear after
        // another notify call.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolderRV onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResID(viewType), parent, false);
        BaseHolderRV holder = createViewHolder(view, viewType);
        holder.setOnItemClickListener(mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolderRV holder, int position) {
        // The fourth argument is fixed at 0 for every item.
        holder.setData(mDatas, mDatas.get(position), position, 0);
    }

    @Override
    public int getItemCount() {
        // After setDatas(null) the count is 0, so onBindViewHolder is never reached with the null
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 创建holder
     */
    protected abstract BaseHolderRV createViewHolder(View view, int viewType);

    /**
     * viewType对应的布局
     */
    protected abstract int getLayoutResID(int viewType);
}
