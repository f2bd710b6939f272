/*
 * Tests the launch screen's two paths, chosen by the "is_finish" preference. When it is unset or
 * true, the screen shows a four-page guide that a left swipe on the last page leaves. When it is
 * false, the screen shows the start ad with a skip countdown and then opens MainActivity. launch()
 * resolves the app's launcher Intent, checks that it names SplashActivity, and runs the full
 * lifecycle. Tests use a second next() that returns null to show that Main started only once, and
 * they also check that an unreachable backend still leads to Main or the guide.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
    }

    private Activity launch() {
        // Uses the package's launcher Intent, so the test also checks that SplashActivity is the
        // launch entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideAndALeftSwipeOnItsLastPageOpensMain() {
        Activity splash = launch();
        ViewPager guide = splash.findViewById(R.id.act_splash_vp);
        StandIn.until(() -> guide.getAdapter() != null);
        assertEquals(4, guide.getAdapter().getCount());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_show_ad).getVisibility());

        // A left swipe before the last page only pages; a right swipe on the last page stays.
        swipe(guide, 300, 50);
        // Jumps to the last page without animation, so the next swipe is judged on page index 3.
        guide.setCurrentItem(3, false);
        swipe(guide, 50, 300);
        assertNull(next());
        // Reading with a default of true means this passes whether the flag is unset or true, as
        // long as it was not set to false.
        assertTrue(SPUtils.getBoolean(app, "is_finish", true));

        swipe(guide, 300, 50);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // With the same default of true, this only passes if the left swipe on the last page
        // really stored false.
        assertFalse(SPUtils.getBoolean(app, "is_finish", true));
    }

    @Test
    public void laterStartCountsDownOverTheAdAndOpensMainOnce() {
        // Setting the flag to false beforehand selects the ad path instead of the guide.
        SPUtils.putBoolean(app, "is_finish", false);
        Activity splash = launch();
        StandIn.passing(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // A null second start shows that the countdown's end opened Main exactly once.
        assertNull(next());
    }

    @Test
    public void skipLeavesForMainAndStopsTheCountdown() throws InterruptedException {
        SPUtils.putBoolean(app, "is_finish", false);
        // Not yet drawn (drawing runs the queue), then one message at a time until the ad is in,
        // before the countdown has run.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() is avoided here, and resume is the last lifecycle step taken.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().start().resume().get();
        View skip = splash.findViewById(R.id.pjv_btn);
        // Runs one main-looper task at a time, and sleeps 10 ms while the queue is idle so
        // background loads can post. The loop stops as soon as the skip button shows, before the
        // countdown has moved.
        while (skip.getVisibility() != View.VISIBLE) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_show_ad).getVisibility());
        // The skip button counts the whole steps left.
        assertEquals("2", ((TextView) skip.findViewById(R.id.tv_time)).getText().toString());
        skip.performClick();
        // Draining the main queue gives a countdown still running the chance to start Main again,
        // which the null check below would catch.
        StandIn.until(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void aTapOnTheAdOpensTheScreenItsPlaceNames() {
        SPUtils.putBoolean(app, "is_finish", false);
        Activity splash = launch();
        StandIn.until(() -> splash.findViewById(R.id.pjv_btn).getVisibility() == View.VISIBLE);
        // Clears the starts made so far, so next() returns only what the ad tap starts.
        shadowOf(app).clearNextStartedActivities();
        splash.findViewById(R.id.iv_ad_img).performClick();
        // The stand-in's start ad: _place 0, game 101.
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("gid", 0));
    }

    @Test
    public void unreachableServerStillLeadsToMainOrTheGuide() {
        // The server is stopped inside try, and finally brings it back, so later tests still have
        // a backend.
        Backend.stop();
        try {
            SPUtils.putBoolean(app, "is_finish", false);
            Activity splash = launch();
            StandIn.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("网络连接失败,请检查网络情况", ShadowToast.getTextOfLatestToast());
            // Advances the main looper by 500 ms so that Main's delayed start fires after the
            // failure toast.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // With the flag true, the guide still loads its four pages while the server is down.
            SPUtils.putBoolean(app, "is_finish", true);
            Activity first = launch();
            ViewPager guide = first.findViewById(R.id.act_splash_vp);
            StandIn.until(() -> guide.getAdapter() != null);
            assertEquals(4, guide.getAdapter().getCount());
        } finally {
            StandIn.serve();
        }
    }
}
