/*
 * Updates one status-bar notification built on a custom RemoteViews layout, according to a status
 * code and value stored by setDatas before run is called. Code 16 shows the value as a percentage
 * text and bar. Code 17 shows completion, removes the notification and opens the system installer
 * for a fixed apk file. Code 18 only removes it. Every call uses NOTIFICATION_ID, so each update
 * replaces the previous one.
 */
package com.galnelix.app5ksy.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.uitls.CommonUtils;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Notification的使用
 */

public class AsyncTaskRunnable implements Runnable {
    private int mStatus;
    private float mSize;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private static final int NOTIFICATION_ID = 1;
    private RemoteViews mRemoteViews;

    public final static String TAG = "AsyncTaskRunnable";

    /**
     * run reads whatever status and size were set last, so this must be called before the runnable
     * runs.
     */
    public void setDatas(int status, float size) {
        this.mStatus = status;
        this.mSize = size;
    }

    /**
     * 初始化1:通知栏服务 2:通知栏标题,图标  3:自定义视图
     *
     * @param context 上下文
     */
    public AsyncTaskRunnable(Context context) {
        // 实例化通知栏服务
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The icon and ticker text are set directly on the Notification fields; the content view
        // is attached later, in run.
        mNotification = new Notification();
        mNotification.icon = R.drawable.icon;
        mNotification.tickerText = context.getResources().getString(R.string.app_name);

        // 实例化自定义布局资源
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.down_notification);

        // 设置自定义布局的图标
        mRemoteViews.setImageViewResource(R.id.id_download_icon, R.drawable.icon);

    }

    @Override
    public void run() {
        switch (mStatus) {
            // mSize is treated as a percentage. For example, 45.678 shows as "45.68 %", and the
            // bar gets 45 because the int cast cuts off the decimals.
            case 16:
                //    更新的进度条
                DecimalFormat df = new DecimalFormat("0.00");

                String result = df.format(mSize);
                // Update notification view
                Log.d(TAG, "the progress of the download " + result);
                mRemoteViews.setTextViewText(R.id.id_download_textview, "下载进度 : " + result + " %");
                mRemoteViews.setProgressBar(R.id.id_download_progressbar, 100, (int) mSize, false);

                // mRemoteViews是全局的所以这里得重新赋值下
                mNotification.contentView = mRemoteViews;
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);

                break;

            case 17:
                //下载完成,更改UI,生成notification
                // Update notification view
                mRemoteViews.setTextViewText(R.id.id_download_textview, "Download completed ! ");
                mRemoteViews.setProgressBar(R.id.id_download_progressbar, 100, 100, false);

                mNotification.contentView = mRemoteViews;
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                // Cancelling right after the final notify removes the completed notification at
                // once, before the installer opens.
                mNotificationManager.cancel(NOTIFICATION_ID);

                //下载进入安装界面
                String path1 = FileUtils.getDir("a");
                // The apk name is fixed and the file is looked up in the directory FileUtils gives
                // for "a", regardless of which download finished.
                String packPath1 = "悟空游戏助手.apk";
                //创建file的对象
                File file1 = new File(path1, packPath1);
                //调用系统的安装功能来安装
                CommonUtils.installApp(UIUtils.getContext(), file1);

                break;

            case 18:
                // Cancel notification
                mNotificationManager.cancel(NOTIFICATION_ID);
                break;
            // Any other status code changes nothing.
            default:
                break;
        }

    }


}
