package com.galnelix.app5ksy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * 对话框
 */
public class Dialogs {

    /**
     * 权限说明的提示框:点"去授权"时关闭对话框并回调listener
     */
    public static void showTipsDialog(Activity activity, final View.OnClickListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("为了正常下载、安装游戏和保存图片,需要获取存储和手机状态权限")
                .setCancelable(false)
                .setPositiveButton("去授权", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
