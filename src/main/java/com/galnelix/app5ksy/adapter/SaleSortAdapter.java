package com.galnelix.app5ksy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.bean.AddSaleListBean;
import com.galnelix.app5ksy.imageloader.ImageLoaderProxy;

import java.util.List;

/**
 * 按首字母分组的账号列表适配器(出售账号时选择游戏/小号).
 * type 0 lists games (Productname), any other type lists the game's accounts (Name); rows are
 * grouped by the sort letters that SalePinyinComparator sorted them by, as in SortAdapter.
 */
public class SaleSortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<AddSaleListBean.GetUserGameListResultBean> mList;
    private int type;

    public SaleSortAdapter(Context context, List<AddSaleListBean.GetUserGameListResultBean> list, int type) {
        mContext = context;
        mList = list;
        this.type = type;
    }

    /**
     * 数据改变时更新列表
     */
    public void updateListView(List<AddSaleListBean.GetUserGameListResultBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new SortAdapter.ViewHolder();
            convertView = SortAdapter.createRow(mContext, holder);
            convertView.setTag(holder);
        } else {
            holder = (SortAdapter.ViewHolder) convertView.getTag();
        }
        AddSaleListBean.GetUserGameListResultBean bean = mList.get(position);
        // 该分组的第一条显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(bean.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(type == 0 ? bean.Productname : bean.Name);
        ImageLoaderProxy.getInstance().displayImage(mContext, bean.Icon, holder.ivIcon, R.drawable.tubiao, 1);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 该字母第一次出现的位置, 没有则-1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该位置的首字母
     */
    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).getSortLetters().charAt(0);
    }
}
