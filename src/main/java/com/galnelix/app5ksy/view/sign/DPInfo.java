/*
 * Plain per-day data holder with public fields. The flags default to false and strF and strG
 * default to null until the builder sets them.
 */
package com.galnelix.app5ksy.view.sign;

public class DPInfo {
    public boolean isWeekend;
    public boolean isToday;
    public boolean isFestival;  // 节日
    public boolean isSolarTerms;    // 节气
    public boolean isHoliday;
    public boolean isDecorTL;   // 左上角装饰
    public boolean isDecorTR;
    public boolean isDecorBG;
    public boolean isDecorT;   // 顶部装饰
    public boolean isDecorR;
    public boolean isDecorL;
    public boolean isDeferred;  // 补休
    public String strF;     // 第一个字符串
    public String strG;     // 第二个字符串
}
