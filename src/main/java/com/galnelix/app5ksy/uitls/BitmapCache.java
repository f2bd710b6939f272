/*
 * Holds a nested helper that builds rounded-rectangle backgrounds in code instead of from drawable
 * resources. Each call returns a new GradientDrawable, so callers can change one without affecting
 * another.
 */
package com.galnelix.app5ksy.uitls;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 图片/背景相关的工具
 */
public class BitmapCache {

    /**
     * 简单的代码生成背景
     */
    public static class SampleViewUtil {

        /**
         * 圆角矩形背景
         *
         * @param color  填充颜色(ARGB)
         * @param radius 圆角半径(px)
         * @param stroke 边框宽度(px),边框颜色同填充颜色,0为无边框
         */
        public static Drawable getCorner(int color, int radius, int stroke) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setCornerRadius(radius);
            if (stroke > 0) {
                // The border uses the fill color, so it does not show as a separate outline; a
                // stroke of 0 or less adds no border.
                drawable.setStroke(stroke, color);
            }
            return drawable;
        }
    }
}
