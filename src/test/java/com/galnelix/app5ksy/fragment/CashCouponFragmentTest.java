/*
 * Claims coupons from the coupon tab of game 101's DetailActivity. coupons() builds the screen,
 * switches the pager to page 3 and waits for exactly two rows before returning both claim buttons
 * in list order. The first test claims as a signed-in user, checks the result dialog, the button
 * label and a second click, then finds the coupon unused in CashCouponsActivity. The second test
 * clicks without a session and expects LoginActivity, then claims the same batch directly over
 * HTTP so the app's own claim meets a coupon already taken. setUp grants storage and pauses
 * frames, and the tests wait with frames(...).
 */
package com.galnelix.app5ksy.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.CashCouponsActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.galnelix.app5ksy.StandIn.frames;
import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // a tall screen: the game's header leaves the tab room for its rows
public class CashCouponFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandIn.pauseFrames();
    }

    /** The coupon buttons of game 101's coupon tab. */
    private static TextView[] coupons() {
        // The screen is opened for game 101 through the "gid" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("gid", 101);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        frames(() -> a.findViewById(R.id.act_detail_viewPager) != null);
        ((ViewPager) a.findViewById(R.id.act_detail_viewPager)).setCurrentItem(3);
        // The wait needs exactly two rows, since both are read right after.
        frames(() -> a.findViewById(R.id.fragment_cash_coupon) != null && ((ListView) a.findViewById(R.id.fragment_cash_coupon)).getChildCount() == 2);
        ListView list = a.findViewById(R.id.fragment_cash_coupon);
        return new TextView[]{list.getChildAt(0).findViewById(R.id.item_cash_coupon_tv_linqu), list.getChildAt(1).findViewById(R.id.item_cash_coupon_tv_linqu)};
    }

    private static String dialogResult() {
        // The result text is read from the most recent dialog, so each check must follow the click
        // that opened it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cash_coupon_result)).getText().toString();
    }

    @Test
    public void aCouponIsClaimedThenShownAsTaken() {
        StandIn.login("seller01", "123456");
        TextView claim = coupons()[0];
        claim.performClick();
        frames(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("恭喜！领取成功代金券", dialogResult());
        assertEquals("已领取", claim.getText().toString());
        // A second click on a claimed coupon opens the dialog with a different message instead of
        // claiming again.
        claim.performClick();
        assertEquals("已领取代金券", dialogResult());

        // And it is under my coupons, unused.
        CashCouponsActivity mine = Robolectric.buildActivity(CashCouponsActivity.class).setup().get();
        // Row 1 is read below, so the wait needs at least two children in the list.
        frames(() -> mine.findViewById(R.id.act_me_cash_coupon_list) != null && ((ListView) mine.findViewById(R.id.act_me_cash_coupon_list)).getChildCount() > 1);
        ListView list = mine.findViewById(R.id.act_me_cash_coupon_list);
        assertEquals("未使用", ((TextView) list.getChildAt(1).findViewById(R.id.item_me_cash_coupon_tv_game_state)).getText().toString());
        assertEquals("代金券介绍：适用于《星辰传说》", ((TextView) list.getChildAt(1).findViewById(R.id.item_me_cash_coupon_tv_game_take)).getText().toString());
    }

    @Test
    public void aCouponTakenElsewhereIsAnsweredAndWithoutASessionTheClaimAsksForLogIn() throws Exception {
        // The second coupon, clicked without a session, must open LoginActivity instead of
        // claiming.
        TextView claim = coupons()[1];
        claim.performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Claimed before from the home page's coupon pop-up, which uses the same action.
        StandIn.login("seller01", "123456");
        // Calls the claim action for batch 902 as user 10001 directly, so the app's next claim
        // finds the batch already taken.
        new OkHttpClient().newCall(new Request.Builder()
                .url("http://www.gamecenter.example/activityAction!receiveCouponsBatch.action?couponsBatchId=902&uid=10001&imei=1").build()).execute().close();
        claim.performClick();
        frames(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已领取过该代金券", ShadowToast.getTextOfLatestToast());
        // Even the refused claim changes the button to "已领取".
        frames(() -> "已领取".contentEquals(claim.getText()));
    }
}
