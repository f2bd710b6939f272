package com.galnelix.app5ksy.adapter;

import android.content.Context;

import com.galnelix.app5ksy.bean.GameBean;

import java.util.List;

/**
 * 按首字母分组的游戏列表适配器(添加游戏页).
 * The list comes sorted by PinyinComparator; rows show the game's name and icon, grouped by
 * their sort letters (LetterSortAdapter).
 */
public class SortAdapter extends LetterSortAdapter<GameBean.GetAllGameListResultBean> {

    public SortAdapter(Context context, List<GameBean.GetAllGameListResultBean> list) {
        super(context, list);
    }

    @Override
    protected String sortLetters(GameBean.GetAllGameListResultBean bean) {
        return bean.getSortLetters();
    }

    @Override
    protected String title(GameBean.GetAllGameListResultBean bean) {
        return bean.get_gname();
    }

    @Override
    protected String icon(GameBean.GetAllGameListResultBean bean) {
        return bean.get_gicon();
    }
}
