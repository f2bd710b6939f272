/*
 * Gives DPLManager the Chinese calendar texts: week and month titles, the BC marker and the
 * confirm button label.
 */
package com.galnelix.app5ksy.view.sign;

/**
 * 中文的日历文字
 */
public class CN extends DPLManager {

    @Override
    public String[] titleWeek() {
        // Seven entries, index 0 being Sunday, the same order as EN's array.
        return new String[]{"日", "一", "二", "三", "四", "五", "六"};
    }

    @Override
    public String[] titleMonth() {
        return new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
                "十月", "十一月", "十二月"};
    }

    @Override
    public String titleBC() {
        return "公元前";
    }

    @Override
    public String titleEnsure() {
        return "确定";
    }
}
