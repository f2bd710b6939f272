package com.galnelix.app5ksy.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 退出程序
 */
public class CloseUtils {

    /**
     * 两次按返回键的最大间隔
     */
    private static final long EXIT_INTERVAL = 2000;
    private static long exitTime;

    /**
     * 再按一次退出:2秒内按两次才关闭页面
     */
    public static void closeActivity(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - exitTime > EXIT_INTERVAL) {
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = now;
        } else {
            activity.finish();
        }
    }
}
