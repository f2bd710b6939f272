/*
 * Abstract calendar palette in which each method returns an int color. DPBaseTheme gives fixed
 * values, and DPCNTheme extends that with two more.
 */
package com.galnelix.app5ksy.view.sign;

/**
 * Colors used by the calendar
 */
public abstract class DPTheme {

    public abstract int colorBG();

    public abstract int colorBGCircle();

    public abstract int colorTitleBG();

    public abstract int colorTitle();

    public abstract int colorToday();

    public abstract int colorG();

    public abstract int colorF();

    public abstract int colorWeekend();

    public abstract int colorHoliday();
}
