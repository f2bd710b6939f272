/*
 * Checks whether the usage-stats app-op is granted to this app and can show a dialog that sends
 * the user to the system usage-access settings screen. isNoSwitch answers the check; dialog offers
 * the way to turn it on.
 */
package com.galnelix.app5ksy.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 判断试玩的应用是否在前台运行需要"有权查看使用情况的应用"权限
 */
public class IsAppRuning {

    /**
     * 是否已打开查看应用使用情况的开关(5.0以下不需要)
     */
    public static boolean isNoSwitch(Activity activity) {
        // Before Lollipop (API 21) there is no usage-access switch, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), activity.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED are all reported
        // as off.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 提示用户去设置中打开查看应用使用情况的开关
     */
    public static void dialog(final Activity activity) {
        // Skips the dialog when the activity is finishing, since it cannot be attached to a window
        // that is going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("试玩任务需要统计试玩时长,请在\"有权查看使用情况的应用\"中打开本应用的开关")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the settings page that lists apps with usage access, where the
                        // user flips the switch.
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
