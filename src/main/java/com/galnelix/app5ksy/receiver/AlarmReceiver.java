/*
 * Each broadcast posts a notification telling the user a followed game is about to open its
 * servers. Tapping the notification opens MainActivity, and auto-cancel then removes it.
 */
package com.galnelix.app5ksy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.uitls.UIUtils;

/**
 * Description: 闹钟的接收者
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context,  Intent i) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //用户点击消息跳转到主页
        Intent intent = new Intent(UIUtils.getContext(),
                MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(UIUtils.getContext(), 0,
                intent, 0);
        Notification notification = new NotificationCompat.Builder(UIUtils.getContext())
                .setContentTitle("悟空游戏助手")
                .setContentText("您关注的游戏即将开服了.....")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_default)
                .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(),R.drawable.icon_default))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setVibrate(new long[]{0,3000,1000,3000,1000,3000,1000,3000,1000,3000})
                .setLights(Color.GREEN,1000,1000)
                .build();
        // The fixed id 1 means each new alarm replaces the previous notification rather than
        // adding another.
        manager.notify(1, notification);//通知
    }
}
