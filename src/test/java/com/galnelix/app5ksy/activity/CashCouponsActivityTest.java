/*
 * Tests CashCouponsActivity for two accounts. For player01, it checks each coupon's state label
 * and which screen a tap opens: ChannelGameListActivity, with the coupon's product ids and text,
 * for a coupon that covers several games, and DetailActivity for a coupon that covers one. For
 * seller01, who has no coupons, it checks that the empty text opens the voucher centre in
 * EventActivity and that the header icon opens the explanation dialog.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * state() reads rows through getChildAt, and a ListView only creates children for rows that fit on
 * screen, so the tall qualifier keeps every coupon row laid out as a child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // room for every coupon row
public class CashCouponsActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * No intent is passed, as with a plain start from the account screen; the list id is the view
     * StandIn.start is given.
     */
    private static CashCouponsActivity myCoupons() {
        return start(CashCouponsActivity.class, null, R.id.act_me_cash_coupon_list);
    }

    /**
     * position is a child index, not an adapter position; child 0 is the pull-to-refresh header,
     * so the first coupon is child 1, and this holds only while the list is unscrolled.
     */
    private static String state(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_me_cash_coupon_tv_game_state)).getText().toString();
    }

    @Test
    public void myCouponsShowTheirStateAndLeadToTheGamesTheyApplyTo() {
        StandIn.login("player01", "123456");
        ListView list = myCoupons().findViewById(R.id.act_me_cash_coupon_list);
        // Four children means the header plus the three coupons asserted below.
        StandIn.until(() -> list.getChildCount() >= 4);
        // Latest first, under the list's pull-to-refresh header.
        assertEquals("已过期", state(list, 1));
        assertEquals("已使用", state(list, 2));
        assertEquals("未使用", state(list, 3));

        // A coupon for several games lists them; one for a single game opens its detail.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent games = next();
        assertEquals(ChannelGameListActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("2001,2002,2003", games.getStringExtra("gameChannels"));
        assertEquals("满$100减$10", games.getStringExtra("couponsExplain"));
        list.performItemClick(list.getChildAt(3), 3, 0);
        // Unlike the multi-game case, the detail start is not in place when performItemClick
        // returns, so the test waits for it before reading it.
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("gid", 0));
    }

    @Test
    public void withoutCouponsTheListLeadsToTheVoucherCentreAndTheIconExplainsUse() {
        // This account has no coupons, so the empty-state text shows in place of the list.
        StandIn.login("seller01", "123456");
        CashCouponsActivity a = myCoupons();
        View empty = a.findViewById(R.id.act_me_cash_coupon_tv);
        assertTrue(empty.isShown());
        empty.performClick();
        Intent centre = next();
        assertEquals(EventActivity.class.getName(), centre.getComponent().getClassName());
        assertTrue(centre.getStringExtra("url").endsWith("activityAction!voucherCenter.action"));

        // Draining the main looper first lets posted work finish before the icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.home_fl_iv_xz).performClick();
        // The dialog must be the one that carries the coupon explanation view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cash_coupon_result));
    }
}
