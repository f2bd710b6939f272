/*
 * Drives the recharge tab of a game's detail page under Robolectric, with the StandIn rule serving
 * the backend and the login. Each test opens the page through detail(). That helper builds
 * DetailActivity for game 110 and waits until the submit button exists. setUp grants the storage
 * permission and pauses frames, so the tests move the UI on only through click, frame and frames.
 * One test follows a logged-in order to the cashier activity and back with an unpaid status. The
 * other checks the input rules that stop an order, and the missing session that sends the user to
 * log in.
 */
package com.galnelix.app5ksy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.WrChargeActivity;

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

import static com.galnelix.app5ksy.StandIn.frame;
import static com.galnelix.app5ksy.StandIn.frames;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayIndentFramgentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // Granted, so the detail page asks no storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandIn.pauseFrames();
    }

    private static void click(View v) {
        // The click alone is not enough for the assertions: frame() lets its effects reach the
        // views they read.
        v.performClick();
        frame();
    }

    /** The detail page of game 110 (another platform's game) opens on its recharge tab. */
    private static DetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("gid", 110);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The tab is filled in after the activity is set up, so this waits until its submit button
        // has been added.
        frames(() -> a.findViewById(R.id.fragment_pay_indent_tv_submit) != null);
        return a;
    }

    @Test
    public void aNewAccountGetsTheFirstChargeRateAndTheOrderGoesToTheCashier() {
        StandIn.login("seller01", "123456");
        DetailActivity a = detail();
        // Before any account is entered, the label shows both the first-charge rate and the
        // renewal rate.
        assertEquals("(首冲6.0折/续充9.0折)", text(a, R.id.fragment_pay_indent_tv_original_lose));
        ((TextView) a.findViewById(R.id.fragment_pay_indent_cet_account)).setText("role01");
        ((TextView) a.findViewById(R.id.fragment_pay_indent_cet_money)).setText("100");
        click(a.findViewById(R.id.fragment_pay_indent_tv_submit));

        // The submit starts the cashier for a result; keeping its intent lets receiveResult route
        // the answer back to this page later.
        Intent cashier = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WrChargeActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("10001", cashier.getStringExtra("userID"));
        assertEquals("110", cashier.getStringExtra("gameID"));
        assertEquals("role01", cashier.getStringExtra("account"));
        // newMoney carries the amount as typed, 100, not the discounted price.
        assertEquals(100.0, cashier.getDoubleExtra("newMoney", 0), 0);

        // The account lookup answers: not charged yet, so the first-charge rate stays.
        TextView rate = a.findViewById(R.id.fragment_pay_indent_tv_lose);
        // The rate label counts as rebuilt once it carries exactly one AbsoluteSizeSpan; this
        // waits until it does.
        frames(() -> ((Spanned) rate.getText()).getSpans(0, rate.length(), AbsoluteSizeSpan.class).length == 1);
        assertEquals("6.0 折", rate.getText().toString());
        // 100 at 6.0 折 gives 100 × 0.6 = 60.0元.
        assertEquals("60.0元", text(a, R.id.fragment_pay_indent_tv_new_money));

        // An unpaid order comes back from the cashier: the page asks the user to contact support.
        shadowOf(a).receiveResult(cashier, Activity.RESULT_OK, new Intent().putExtra("status", -1));
        assertEquals("请及时联系客服处理", ShadowToast.getTextOfLatestToast());
        // Finding item_dialog_mg_gb proves the latest dialog contains that view; had it been
        // missing, getId would have thrown on null.
        assertEquals(R.id.item_dialog_mg_gb, ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_mg_gb).getId());
    }

    @Test
    public void anEmptyAccountAnAmountBelowTenAndNoSessionStopTheOrder() {
        // No login is made here, so the last case below has no session.
        DetailActivity a = detail();
        TextView account = a.findViewById(R.id.fragment_pay_indent_cet_account);
        TextView amount = a.findViewById(R.id.fragment_pay_indent_cet_money);
        View submit = a.findViewById(R.id.fragment_pay_indent_tv_submit);

        amount.setText("50");
        click(submit);
        // Checked with the account empty and the amount valid, so this toast comes from the
        // account rule alone.
        assertEquals("游戏账号不能为空", ShadowToast.getTextOfLatestToast());
        account.setText("role01");
        amount.setText("9");
        click(submit);
        // With the account filled, 9 is under the lowest amount of 10.
        assertEquals("购买数量不能少于10个", ShadowToast.getTextOfLatestToast());
        // Neither refused submit started any activity.
        assertNull(next());

        // 10 is the lowest accepted amount; with both inputs valid, only the missing session is
        // left to stop the order.
        amount.setText("10");
        click(submit);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
