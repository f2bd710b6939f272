/*
 * Builds up a user's payment records through the pay screens and pay pages, then checks how
 * ExpenseCalendarActivity lists them. The first test sets a coin balance in Backend and confirms
 * the pay password once with type 0. It then posts a GameCharge form, reads the order number from
 * the returned HTML, pays that order with type 2 and leaves a second order unpaid. The second test
 * posts twelve online top-ups, checks that the log is loaded one page at a time, and checks that a
 * new ExpenseCalendarActivity reopens on the tab last shown.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.GameCharge;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.JsonUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.post;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpenseCalendarActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Types the password and submits it, waits until the screen finishes, then idles the main
     * looper so the callbacks it posted have run before the next step.
     */
    private static void enter(PayPasswordActivity a, String password) {
        ((TextView) a.findViewById(R.id.act_platform_money_ppi)).setText(password);
        a.findViewById(R.id.act_platform_money_btn).performClick();
        StandIn.until(a::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PayPasswordActivity payPassword(Intent intent) {
        return start(PayPasswordActivity.class, intent, R.id.act_platform_money_ppi);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCoinPaidGameOrderIsListedWithItsNoteUnderneath() throws Exception {
        StandIn.login("seller01", "123456");
        Backend.setBalance("seller01", 10000);
        enter(payPassword(new Intent().putExtra("type", 0)), "123456");
        GameCharge charge = new GameCharge();
        charge.userID = "10001";
        charge.gameId = "110";
        charge.account = "role01";
        charge.newMoney = 50;
        // The form's "data" field holds one JSON object, keyed by the charge's short name, with
        // the charge's fields under it.
        String page = post("http://pay.gamecharge.example/index.aspx", "data=" + new JSONObject().put(charge.getShortName(), charge.buildJson()));
        // The order number is taken from the page's <p id="order"> element; \w+ matches letters,
        // digits and underscores.
        Matcher order = Pattern.compile("<p id=\"order\">(\\w+)</p>").matcher(page);
        assertTrue(order.find());
        enter(payPassword(new Intent().putExtra("type", 2).putExtra("order", order.group(1))), "123456");
        // An order left unpaid is not a recharge and is not listed.
        post("http://pay.gamecharge.example/index.aspx", "data=" + new JSONObject().put(charge.getShortName(), charge.buildJson()));

        ExpenseCalendarActivity records = Robolectric.buildActivity(ExpenseCalendarActivity.class).setup().get();
        StandIn.until(() -> records.findViewById(R.id.fragment_game_expense_lvp) != null
                && ((ExpandableListView) records.findViewById(R.id.fragment_game_expense_lvp)).getChildCount() > 0);
        ExpandableListView list = records.findViewById(R.id.fragment_game_expense_lvp);
        // Only the paid order is a group, because the second order was never paid.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View row = list.getChildAt(0);
        assertEquals("role01", text(row, R.id.item_expense_calendar_tv_type));
        assertEquals("30.00", text(row, R.id.item_expense_calendar_tv_money));
        assertEquals("已成功", text(row, R.id.item_expense_calendar_tv_game));
        // Clicking the group expands it, which adds its note as a child row at index 1.
        list.performItemClick(row, 0, 0);
        StandIn.until(() -> list.getChildCount() > 1);
        assertEquals("充值成功：热血传奇充值30.0元已到账", text(list.getChildAt(1), R.id.item_game_expense_child_tv_title));
    }

    @Test
    public void topUpsArePagedTenAtATimeAndTheScreenReopensOnTheLastTab() throws Exception {
        Session session = StandIn.login("seller01", "123456");
        String data = JsonUtil.getSessionAndDevicesPropertiesJson(session, new DeviceProperties(RuntimeEnvironment.getApplication())).toString();
        // The amounts posted are 10 × k, that is 10, 20, … 120. The latest top-up is therefore
        // 120, shown as "120.00".
        for (int k = 1; k <= 12; k++) {
            // The session-and-device JSON is URL-encoded because it is sent inside a form body.
            post(Constants.URLS.WEB_PAY_HTML, "data=" + Uri.encode(data) + "&amount=" + (10 * k));
        }

        ActivityController<ExpenseCalendarActivity> first = Robolectric.buildActivity(ExpenseCalendarActivity.class).setup();
        StandIn.until(() -> first.get().findViewById(R.id.act_expense_calendar_vp) != null);
        ((ViewPager) first.get().findViewById(R.id.act_expense_calendar_vp)).setCurrentItem(1);
        StandIn.until(() -> first.get().findViewById(R.id.fragment_activity_expense_lvp) != null);
        ListView log = first.get().findViewById(R.id.fragment_activity_expense_lvp);
        // Page one: the ten latest and a last row that, once shown, loads the next page. (Shown
        // here without a scroll: the adapter's count changes on the loading thread before the
        // list is told, so a layout in between would fail.)
        StandIn.until(() -> rows(log).getCount() == 11);
        rows(log).getView(10, null, log);
        // After that row loads, 12 rows remain: all twelve top-ups, with no loading row left.
        StandIn.until(() -> rows(log).getCount() == 12);
        View latest = rows(log).getView(0, null, log);
        assertEquals("120.00", text(latest, R.id.item_game_expense_calendar_tv_money));
        assertEquals("在线支付", text(latest, R.id.item_game_expense_calendar_tv_type));
        assertEquals("未支付", text(latest, R.id.item_game_expense_calendar_tv_status));
        // The first screen is destroyed before the second is built, so the second must get its tab
        // from what the first saved.
        first.pause().stop().destroy();

        ExpenseCalendarActivity again = Robolectric.buildActivity(ExpenseCalendarActivity.class).setup().get();
        StandIn.until(() -> again.findViewById(R.id.act_expense_calendar_vp) != null);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.act_expense_calendar_vp)).getCurrentItem());
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // When the list has header or footer rows it wraps its adapter, so this unwraps it to
        // count and fetch data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
