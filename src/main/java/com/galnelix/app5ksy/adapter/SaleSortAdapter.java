package com.galnelix.app5ksy.adapter;

import android.content.Context;

import com.galnelix.app5ksy.bean.AddSaleListBean;

import java.util.List;

/**
 * 按首字母分组的账号列表适配器(出售账号时选择游戏/小号).
 * type 0 lists games (Productname), any other type lists the game's accounts (Name); rows are
 * grouped by the sort letters that SalePinyinComparator sorted them by (LetterSortAdapter).
 */
public class SaleSortAdapter extends LetterSortAdapter<AddSaleListBean.GetUserGameListResultBean> {

    private int type;

    public SaleSortAdapter(Context context, List<AddSaleListBean.GetUserGameListResultBean> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected String sortLetters(AddSaleListBean.GetUserGameListResultBean bean) {
        return bean.getSortLetters();
    }

    @Override
    protected String title(AddSaleListBean.GetUserGameListResultBean bean) {
        return type == 0 ? bean.Productname : bean.Name;
    }

    @Override
    protected String icon(AddSaleListBean.GetUserGameListResultBean bean) {
        return bean.Icon;
    }
}
