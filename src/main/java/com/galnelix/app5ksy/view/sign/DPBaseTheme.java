/*
 * Supplies the default calendar palette: each method returns a fixed ARGB int, and subclasses may
 * override any single color.
 */
package com.galnelix.app5ksy.view.sign;

/**
 * Base color theme
 */
public class DPBaseTheme extends DPTheme {

    @Override
    public int colorBG() {
        return 0xffffffff;
    }

    @Override
    public int colorBGCircle() {
        return 0x44000000;
    }

    @Override
    public int colorTitleBG() {
        return 0xfff37b7a;
    }

    @Override
    public int colorTitle() {
        return 0xeeffffff;
    }

    @Override
    public int colorToday() {
        // This has the same RGB as colorTitleBG, but its alpha is 0x88 instead of 0xff, so today's
        // mark is a translucent version of the title color.
        return 0x88f37b7a;
    }

    @Override
    public int colorG() {
        return 0xee333333;
    }

    @Override
    public int colorF() {
        return 0xeec08aa4;
    }

    @Override
    public int colorWeekend() {
        return 0xeef78082;
    }

    @Override
    public int colorHoliday() {
        return 0x80fed6d6;
    }

}
