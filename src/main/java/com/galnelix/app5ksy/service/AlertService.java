/*
 * Started service that arms one wake-up alarm for the current time plus the given delay, and
 * cancels that alarm when the service is destroyed. onStartCommand keeps the manager and
 * PendingIntent in fields so that onDestroy can cancel the same alarm.
 */
package com.galnelix.app5ksy.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galnelix.app5ksy.receiver.AlarmReceiver;

/**
 * 开服提醒: 在extra "time"毫秒后由AlarmManager触发AlarmReceiver发出通知; 停止服务即取消提醒
 */
public class AlertService extends Service {

    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives 0, which makes the alarm fire right away.
        long time = intent.getLongExtra("time", 0);
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(this, AlarmReceiver.class);
        // The same request code and intent on every call yield the same PendingIntent, so set
        // replaces any pending alarm instead of adding a second one.
        mPendingIntent = PendingIntent.getBroadcast(this, 0, i, 0);
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, mPendingIntent);
        // The alarm itself outlives the process; the service is not restarted without an intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消提醒
        if (mAlarmManager != null) {
            // Guarded because onDestroy can run without onStartCommand ever having set the fields.
            mAlarmManager.cancel(mPendingIntent);
        }
    }
}
