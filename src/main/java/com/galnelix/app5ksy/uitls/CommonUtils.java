/*
 * Collects small static helpers: closing streams, rejecting rapid repeated clicks, and checking,
 * installing or launching apps by package name. The install and installed-checks delegate to
 * Utils. The launch helpers ask the package manager for the app's launcher intent; when there is
 * none, they show a toast instead of starting anything.
 */
package com.galnelix.app5ksy.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.galnelix.app5ksy.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 两次点击的最小间隔
     */
    private static final long DOUBLE_CLICK_TIME = 500;
    /**
     * Shared by every caller of isFastDoubleClick across the app, so a click on one button can
     * block a click on another button within the window.
     */
    private static long lastClickTime;

    /**
     * 关闭流,为null时不处理
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 防止快速双击:距离上一次点击不到500毫秒时返回true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: clicks at 1000 ms and 1300 ms give a timeD of 300, which is rejected without
        // updating lastClickTime. A third click at 1600 ms, 600 ms after the first, is therefore
        // allowed. A timeD of 0 or less, from two calls in the same millisecond or a clock set
        // back, is also allowed.
        if (0 < timeD && timeD < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        return Utils.isPackageInstalled(context, packageName);
    }

    /**
     * 安装apk
     */
    public static void installApp(Context context, File file) {
        Utils.installPackage(context, file);
    }

    /**
     * 打开已安装的应用
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, "应用未安装或无法打开", Toast.LENGTH_SHORT).show();
            return;
        }
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开已安装的游戏,打不开时提示游戏名
     */
    public static void openApp(Activity activity, String gameName, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(activity, gameName + "未安装或无法打开", Toast.LENGTH_SHORT).show();
            return;
        }
        // No new-task flag is added here, because an Activity can start the launcher intent from
        // its own task.
        activity.startActivity(intent);
    }
}
