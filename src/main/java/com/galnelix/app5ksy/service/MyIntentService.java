/*
 * Counts down a trial-play timer on IntentService's worker thread. On each pass it checks which
 * app last moved to the foreground, and subtracts one from the remaining count only when that app
 * matches the target package. The loop sleeps one second between passes. It ends when the count
 * reaches zero or when onDestroy clears the running flag. Intents are handled one at a time, so a
 * second request waits until the current countdown ends.
 */
package com.galnelix.app5ksy.service;

import android.app.IntentService;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelix.app5ksy.MyApplication;

/**
 * 试玩计时服务: extra "end"为需要试玩的秒数, "pack"为试玩的包名, "type"为广播的action.
 * 每秒检查一次, 试玩的应用在前台时剩余秒数减一; 剩余秒数存入MyApplication.mCacheFile(pack + type),
 * 并用本地广播发送 "progress"(剩余秒数) 与 "isRunning"(是否还在计时).
 */
public class MyIntentService extends IntentService {

    public static final String ACTION_TYPE_SERVICE = "action.type.service";

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Shared between the worker loop and onDestroy, and also reported in each progress broadcast.
     */
    private boolean isRunning;
    /**
     * Kept between queries so that the last known foreground app still counts when no foreground
     * event falls inside the latest one-minute window.
     */
    private String mForegroundPackage;

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        sendServiceStatus("服务启动");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives 0, which stops the loop after one pass and publishes 0.
        int progress = intent.getIntExtra("end", 0);
        String pack = intent.getStringExtra("pack");
        String type = intent.getStringExtra("type");
        isRunning = true;
        while (isRunning) {
            // Seconds only tick while the target app is in front. Time spent in other apps is not
            // counted, so the loop can run far longer than the requested number of seconds.
            if (pack != null && pack.equals(getForegroundPackage())) {
                progress--;
            }
            // Clamped so that a negative starting value is reported as 0.
            if (progress <= 0) {
                progress = 0;
                isRunning = false;
            }
            ((MyApplication) getApplication()).mCacheFile.put(pack + type, progress + "");
            sendThreadStatus(type, progress);
            // There is no sleep after the final value, so the handler returns as soon as the count
            // reaches zero.
            if (isRunning) {
                SystemClock.sleep(1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // 停止服务时结束计时
        isRunning = false;
        sendServiceStatus("服务结束");
        super.onDestroy();
    }

    /**
     * 最近一次切到前台的应用(需要"有权查看使用情况的应用"权限)
     */
    private String getForegroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only events from the last 60 seconds are read, and the last MOVE_TO_FOREGROUND among
        // them wins.
        UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
        // One Event object is reused; getNextEvent fills it in place on each call.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                mForegroundPackage = event.getPackageName();
            }
        }
        return mForegroundPackage;
    }

    // 发送服务状态信息
    private void sendServiceStatus(String status) {
        Intent intent = new Intent(ACTION_TYPE_SERVICE);
        intent.putExtra("status", status);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    // 发送计时状态信息
    private void sendThreadStatus(String type, int progress) {
        Intent intent = new Intent(type);
        intent.putExtra("progress", progress);
        intent.putExtra("isRunning", isRunning);
        mLocalBroadcastManager.sendBroadcast(intent);
    }
}
