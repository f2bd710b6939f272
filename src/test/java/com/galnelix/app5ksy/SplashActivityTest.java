package com.galnelix.app5ksy;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The other version's splash, started by an explicit intent as the host would. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The start ad from startAd, the countdown to 0, then the main screen, once. */
    @Test
    public void countdownEndsInTheMainScreen() {
        SplashActivity splash = start();
        StandIn.passing(splash::isFinishing);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.pjv_btn).getVisibility());
        assertEquals("http://a.gamebox.example/img/start_ad.jpg", splash.splashBean.getImg_url());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("url"));
        assertNull(next());
    }

    /** A tap on the ad opens the main screen with the ad's link and stops the countdown; skip opens it at once. */
    @Test
    public void adTapOpensItsLinkAndSkipGoesStraightOn() {
        SplashActivity splash = startBeforeTheAd();
        runUntilTheAdIsShown(splash);
        splash.findViewById(R.id.iv_ad_img).performClick();
        assertTrue(splash.isFinishing());
        StandIn.until(() -> true);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://a.gamebox.example/h5/event.html", main.getStringExtra("url"));
        assertNull(next());

        SplashActivity again = startBeforeTheAd();
        runUntilTheAdIsShown(again);
        again.findViewById(R.id.pjv_btn).performClick();
        assertTrue(again.isFinishing());
        StandIn.until(() -> true);
        assertNull(next().getStringExtra("url"));
        assertNull(next());
    }

    /** A server that cannot be reached: BaseObserver reports it and the splash goes straight on to the main screen. */
    @Test
    public void unreachableServerGoesStraightOnToMain() throws Exception {
        MainActivityTest.unreachable();
        SplashActivity splash = start();
        StandIn.until(splash::isFinishing);
        assertFalse(ShadowLog.getLogsForTag("okhttpErr").isEmpty());
        assertEquals(View.GONE, splash.findViewById(R.id.pjv_btn).getVisibility());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("url"));
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(UIUtils.getContext(), SplashActivity.class)).setup().get();
    }

    /**
     * Started without the idle of setup(), so that the test runs the main thread's work itself
     * until the ad is in, before the countdown has run.
     */
    private static SplashActivity startBeforeTheAd() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(UIUtils.getContext(), SplashActivity.class))
                .create().start().resume().get();
    }

    /** Runs the main thread's work one task at a time until the ad is in, before the countdown has run. */
    private static void runUntilTheAdIsShown(SplashActivity splash) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        try {
            while (splash.splashBean == null) {
                if (System.currentTimeMillis() > end) {
                    fail("no start ad in 10 s");
                }
                if (!main.isIdle()) {
                    main.runOneTask();
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertFalse(splash.isFinishing());
    }
}
