/*
 * Builds MainActivity and follows its start-up. With the "is_finish" preference false it shows the
 * ad and then the tab bar; with the preference absent it shows the guide pager first. The helpers
 * read state back through Robolectric: banner finds a dialog showing on this activity, shown
 * settles the main looper and returns the visible fragment in main_content, and count tallies
 * calls recorded by Backend. The tests cover tab switching, the guide, skipping and opening the
 * ad, the start-up reports and the once-a-day banner, the event entry's fallback, a channel
 * limited to the deal tab, and the double-back exit.
 */
package com.galnelix.app5ksy.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.fragment.AccountDealFragment;
import com.galnelix.app5ksy.fragment.HomeFragment;
import com.galnelix.app5ksy.fragment.OpeanClothingFragment;
import com.galnelix.app5ksy.fragment.PersonalFragment;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.StringUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.Backend;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.passing;
import static com.galnelix.app5ksy.StandIn.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog banner(MainActivity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialog wraps its context in a theme wrapper, so the base context identifies the
            // activity. Dialogs shown by earlier activities in the same test, such as the first
            // start in the daily-banner test, stay in the list and are skipped.
            if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == main) {
                return d;
            }
        }
        return null;
    }

    private static boolean tabsShown(MainActivity main) {
        return main.findViewById(R.id.main_rg).isShown();
    }

    private Fragment shown(MainActivity main) {
        // Idling runs pending fragment transactions, so the fragment a tab click asked for is
        // committed before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static int count(String call) {
        int n = 0;
        for (String line : Backend.log()) {
            // This is a prefix match, so a prefix also counts any longer call name that begins
            // with it.
            n += line.startsWith(call) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theAdEndsOnTheHomeTabAndTheTabsSwitchScreens() {
        SPUtils.putBoolean(app, "is_finish", false);
        MainActivity main = start();
        View ad = main.findViewById(R.id.rl_show_ad);
        passing(ad::isShown);
        assertFalse(tabsShown(main));
        passing(() -> tabsShown(main));
        assertTrue(shown(main) instanceof HomeFragment);

        main.mainOpeanClothing.performClick();
        assertTrue(shown(main) instanceof OpeanClothingFragment);
        main.findViewById(R.id.main_deal).performClick();
        assertTrue(shown(main) instanceof AccountDealFragment);
        main.mainPersonal.performClick();
        assertTrue(shown(main) instanceof PersonalFragment);
        main.mainHome.performClick();
        assertTrue(shown(main) instanceof HomeFragment);

        // The events tab opens the event page over the current screen.
        shadowOf(app).clearNextStartedActivities();
        // Starts queued before this point are cleared, so next() returns the event page and not an
        // earlier start.
        main.manage.performClick();
        assertEquals(EventActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void theGuideShowsInsideWhenItWasNotSeenAndItsLastPageLeavesIt() {
        // No "is_finish" value is set here, so start-up shows the guide.
        MainActivity main = start();
        ViewPager guide = main.findViewById(R.id.act_splash_vp);
        StandIn.until(() -> guide.getAdapter() != null && guide.isShown());
        assertEquals(4, guide.getAdapter().getCount());
        // Page 3 is the last of 4. A swipe there leaves the guide and sets the preference to
        // false, the value the other tests set to go straight to the ad.
        guide.setCurrentItem(3, false);
        swipe(guide, 300, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabsShown(main));
        assertFalse(guide.isShown());
        assertFalse(SPUtils.getBoolean(app, "is_finish", true));
    }

    @Test
    public void theAdInsideCanBeSkippedOrOpened() {
        SPUtils.putBoolean(app, "is_finish", false);
        MainActivity main = start();
        View skip = main.findViewById(R.id.pjv_btn);
        passing(skip::isShown);
        main.findViewById(R.id.iv_ad_img).performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("gid", 0));

        shadowOf(Looper.getMainLooper()).idle();
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabsShown(main));
    }

    @Test
    public void leavingTheSplashReportsTheDeviceGoesOnlineAndShowsTheDailyBannerOnce() {
        SPUtils.putBoolean(app, "is_finish", false);
        MainActivity main = start();
        passing(() -> tabsShown(main));
        StandIn.until(() -> count("sdk 8") >= 1 && count("PutDeviceCode") >= 1);
        StandIn.until(() -> banner(main) != null);
        Dialog daily = banner(main);
        assertTrue(daily.isShowing());
        // The banner's date is saved as StringUtils.getTime(). A start that finds today's value
        // there shows no banner, which the second start checks.
        assertEquals(StringUtils.getTime(), SPUtils.getString(app, "Alert_dialog"));
        // The floating event entry carries banner 66's title.
        assertEquals("+\n活动", ((TextView) main.findViewById(R.id.main_even_web_tv)).getText().toString());

        // MainActivity asks for storage as it starts; only what the banner starts is looked at.
        shadowOf(app).clearNextStartedActivities();
        daily.findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        assertFalse(daily.isShowing());
        assertEquals(EventActivity.class.getName(), next().getComponent().getClassName());

        // The same day a second start shows no banner.
        MainActivity again = start();
        passing(() -> tabsShown(again));
        // Backend's log keeps the calls of both starts, so the second start is awaited through
        // counts of 2 before the banner is found absent.
        StandIn.until(() -> count("sdk 8") >= 2 && count("PutDeviceCode") >= 2);
        assertNull(banner(again));
    }

    /** Without an event banner the screen starts all the same, and its event entry opens the partner page. */
    @Test
    public void withoutAnEventBannerTheEventEntryOpensThePartnerPage() {
        // With banner 66 gone, the floating entry has no event link and starts the page with the
        // partner URL instead.
        StandIn.dropBanners(66);
        SPUtils.putBoolean(app, "is_finish", false);
        MainActivity main = start();
        passing(() -> tabsShown(main));
        StandIn.until(() -> count("PutDeviceCode") >= 1);
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.main_even_web_tv).performClick();
        assertEquals("http://www.sdk.portal.example/activityAction!showPartner.action", next().getStringExtra("url"));
    }

    @Test
    public void aChannelOnBanner48sListGetsOnlyTheDealTab() {
        // Banner 48's link lists the channels that get the trading app only.
        MyApplication.channlid = "9999";
        try {
            SPUtils.putBoolean(app, "is_finish", false);
            MainActivity main = start();
            passing(() -> tabsShown(main));
            // For this channel isShowLoad is stored true and mainHome, manage and
            // mainOpeanClothing are hidden, leaving the deal fragment shown.
            assertTrue(SPUtils.getBoolean(app, "isShowLoad"));
            assertEquals(View.GONE, main.mainHome.getVisibility());
            assertEquals(View.GONE, main.manage.getVisibility());
            assertEquals(View.GONE, main.mainOpeanClothing.getVisibility());
            assertTrue(shown(main) instanceof AccountDealFragment);
        } finally {
            // channlid is static, so it is cleared in finally; otherwise a failing assertion would
            // leave the restricted channel set for later tests.
            MyApplication.channlid = null;
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start();
        // onKeyDown consumes both presses. Nothing idles the clock between them, so the second
        // press falls inside the two-second window and finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }
}
