package com.galnelix.app5ksy.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 封装BaseAdapter的数据集合与getCount/getItem/getItemId, 子类只需实现getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> mDataSource;

    public MyBaseAdapter(List<T> dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public int getCount() {
        if (mDataSource != null) {
            return mDataSource.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mDataSource != null) {
            return mDataSource.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
