/*
 * Orders game list entries by their sort letter: "@" entries come first, "#" entries come last,
 * and every other letter falls between them in String.compareTo order.
 */
package com.galnelix.app5ksy.uitls;

import com.galnelix.app5ksy.bean.GameBean;

import java.util.Comparator;

/**
 * Description: 拼音比较器
 */
public class PinyinComparator implements Comparator<GameBean.GetAllGameListResultBean> {

    @Override
    public int compare(GameBean.GetAllGameListResultBean o1, GameBean.GetAllGameListResultBean o2) {

        //根据ABCDEFG...来排序，"@"排在最前，"#"排在最后
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Neither side is a marker here, so for example "B" against "D" gives a negative value
            // and "B" sorts first.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
