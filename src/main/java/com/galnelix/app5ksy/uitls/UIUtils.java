package com.galnelix.app5ksy.uitls;

import android.content.Context;
import android.content.res.Resources;

import com.galnelix.app5ksy.MyApplication;

/**
 * 和ui相关的工具类
 */
public class UIUtils {

    /**
     * 得到上下文(全局的Application对象)
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * 得到Resource对象
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 得到String.xml中的字符
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 得到String.xml中的字符数组
     */
    public static String[] getStrings(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * dp转px(四舍五入)
     */
    public static int dp2Px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    /**
     * px转dp(四舍五入)
     */
    public static int px2Dp(int px) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (px / density + .5f);
    }
}
