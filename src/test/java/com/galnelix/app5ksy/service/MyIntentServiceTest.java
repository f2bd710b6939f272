/*
 * Tests MyIntentService's countdown for trial tasks, where UsageStatsManager events decide which
 * app is in front. The service writes the count to MyApplication.mCacheFile under the key PACK +
 * TYPE, and sends local broadcasts whose action is TYPE. The first run has another app newest in
 * front. It goes on its own thread, so the test can stop it with destroy and see that the count
 * stayed at its start. The second run has the watched app newest in front, and the test collects
 * every broadcast report until the count reaches 0.
 */
package com.galnelix.app5ksy.service;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.fragment.AppTaskDetailFramgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The play-time timer of the trial tasks: it counts only while the watched app is in front. */
@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {

    private static final String PACK = "com.tools.jizhang";
    /**
     * TYPE is both the broadcast action and the second part of the cache key.
     */
    private static final String TYPE = AppTaskDetailFramgent.APP_ACTION_TYPE_THREAD;

    @Test
    public void countsOnlyWhileTheWatchedAppIsInFrontAndReportsItsEndAtZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> cache = ((MyApplication) app).mCacheFile;
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The watched app came to the front 5 s ago and another app 1 s ago, so the newest
        // foreground event belongs to the other app.
        shadowOf(usage).addEvent(PACK, now - 5000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usage).addEvent("com.other.game", now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // end 180 is the count the timer starts from.
        final Intent start = new Intent(app, MyIntentService.class)
                .putExtra("end", 180).putExtra("pack", PACK).putExtra("type", TYPE);

        // Another app came in front after the watched one: the timer keeps running without counting
        // until it is stopped.
        final IntentServiceController<MyIntentService> first = Robolectric.buildIntentService(MyIntentService.class, start).create();
        // onHandleIntent is called directly on a thread of the test's own, so the test can stop
        // and join it.
        Thread worker = new Thread(() -> first.get().onHandleIntent(start));
        worker.start();
        // The service has written its starting count of 180.
        StandIn.until(() -> "180".equals(cache.get(PACK + TYPE)));
        // Destroying the service is what ends the first run's loop; the join then allows it up to
        // 10 s to finish.
        first.destroy();
        worker.join(10000);
        assertFalse(worker.isAlive());
        // Nothing was counted while the other app was in front.
        assertEquals("180", cache.get(PACK + TYPE));

        // The watched app back in front: it counts down to 0, and its last report says it stopped.
        shadowOf(usage).addEvent(PACK, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        final List<Intent> reports = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent);
            }
        }, new IntentFilter(TYPE));
        // The second run is called directly on the test thread, with the receiver already
        // registered.
        Robolectric.buildIntentService(MyIntentService.class, start).create().get().onHandleIntent(start);
        // 180 reports carry the count from 179 down to 0: report k has progress 179 − k.
        StandIn.until(() -> reports.size() == 180);
        // The next-to-last report, at progress 1, still says it is running.
        assertTrue(reports.get(178).getBooleanExtra("isRunning", false));
        assertEquals(1, reports.get(178).getIntExtra("progress", -1));
        assertFalse(reports.get(179).getBooleanExtra("isRunning", true));
        assertEquals(0, reports.get(179).getIntExtra("progress", -1));
        // The cache holds the final count of 0.
        assertEquals("0", cache.get(PACK + TYPE));
    }
}
