/*
 * Package lookups through PackageManager: whether a given package is installed, with WeChat as a
 * fixed case, and this app's own version code and name, with 0 and "" when the lookup fails.
 */
package com.galnelix.app5ksy.uitls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息工具类
 */
public class PkgUtils {

    /**
     * 微信的包名
     */
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 检查某个包名的应用是否已安装
     */
    public static boolean checkPackage(Context context, String packageName) {
        // Null or empty names return false without asking PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException, which serves as the not-installed
            // answer.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本应用的版本号,取不到时为0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用的版本名,取不到时为""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        return checkPackage(context, WEIXIN_PACKAGE);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic PackageInfo, which already holds versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
