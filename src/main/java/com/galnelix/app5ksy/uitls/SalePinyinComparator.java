/*
 * Orders a user's resale game entries by sort letter with the same rule as the game list
 * comparator: "@" first, "#" last, other letters in String.compareTo order.
 */
package com.galnelix.app5ksy.uitls;

import com.galnelix.app5ksy.bean.AddSaleListBean;

import java.util.Comparator;

/**
 * Description: 转售拼音比较器
 */
public class SalePinyinComparator implements Comparator<AddSaleListBean.GetUserGameListResultBean> {

    @Override
    public int compare(AddSaleListBean.GetUserGameListResultBean o1, AddSaleListBean.GetUserGameListResultBean o2) {

        //根据ABCDEFG...来排序，"@"排在最前，"#"排在最后
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // A marker on either side settles the result before any string comparison, so for example
        // o1 "A" against o2 "#" returns -1.
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
