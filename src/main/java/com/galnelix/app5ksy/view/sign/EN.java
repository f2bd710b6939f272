/*
 * Gives DPLManager the English calendar texts as upper-case abbreviations, in the same order and
 * counts as the Chinese set.
 */
package com.galnelix.app5ksy.view.sign;

/**
 * 英文的日历文字
 */
public class EN extends DPLManager {

    @Override
    public String[] titleWeek() {
        return new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    }

    @Override
    public String[] titleMonth() {
        // Twelve entries, index 0 being January, as in CN's array.
        return new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP",
                "OCT", "NOV", "DEC"};
    }

    @Override
    public String titleBC() {
        return "B.C.";
    }

    @Override
    public String titleEnsure() {
        return "OK";
    }
}
