/*
 * Covers topping up the platform balance. A preset amount is carried to the WebChangeActivity
 * page, whose JS bridge opens WebChargeActivity on a pay url. Closing that pay page unwinds the
 * chain back to the money screen. Robolectric starts no activities, so the test starts each screen
 * from the intent the previous one launched and returns results by hand with receiveResult. A
 * second test checks the typed-amount rules, and that a valid amount with no session goes to
 * login.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformMoneyActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** Calls a method of the page's JS bridge as the page script would. */
    private static void js(WebView wv, String method, String arg) throws Exception {
        // The bridge is looked up by the name "payResult" it was registered under, and the named
        // one-String method is then invoked reflectively; setAccessible lets the call go through
        // even if the bridge class is not public.
        Object bridge = shadowOf(wv).getJavascriptInterface("payResult");
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    @Test
    public void aPresetAmountGoesToThePayPageWhoseClosedPayAppEndsTheTopUp() throws Exception {
        StandIn.login("seller01", "123456");
        PlatformMoneyActivity money = start(PlatformMoneyActivity.class, null, R.id.rd_50);
        click(money.findViewById(R.id.rd_50));
        click(money.findViewById(R.id.act_platform_money_tv_watch));
        // The 50 radio button sets the amount that travels to the page as the "amount" extra.
        Intent toPage = shadowOf(money).getNextStartedActivityForResult().intent;
        assertEquals(WebChangeActivity.class.getName(), toPage.getComponent().getClassName());
        assertEquals("50", toPage.getStringExtra("amount"));

        // The page hands Alipay's H5 pay url to the bridge; the pay page keeps http links and
        // passes the pay app's own scheme to the system.
        WebChangeActivity page = start(WebChangeActivity.class, toPage, R.id.act_web_change_wv);
        js(page.findViewById(R.id.act_web_change_wv), "WebAliPay", "https://h5pay.example/pay?order=T1");
        // The bridge call launches the pay page for a result, carrying the url it was given.
        Intent toPay = shadowOf(page).getNextStartedActivityForResult().intent;
        WebChargeActivity pay = start(WebChargeActivity.class, toPay, R.id.act_web_change_wv);
        WebView payView = pay.findViewById(R.id.act_web_change_wv);
        assertEquals("https://h5pay.example/pay?order=T1", shadowOf(payView).getLastLoadedUrl());
        // A non-http scheme given to the pay page's WebViewClient is not loaded in the view; it is
        // sent out as an ACTION_VIEW intent instead.
        shadowOf(payView).getWebViewClient().shouldOverrideUrlLoading(payView, "alipays://platformapi/startApp?o=T1");
        Intent app = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(Uri.parse("alipays://platformapi/startApp?o=T1"), app.getData());

        // Back from the pay page: the top-up is over and both screens close.
        click(pay.findViewById(R.id.fl_back));
        assertTrue(pay.isFinishing());
        // Even a RESULT_CANCELED answer from the pay page makes the top-up page finish with
        // RESULT_OK, and that result in turn closes the money screen.
        shadowOf(page).receiveResult(toPay, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(money).receiveResult(toPage, Activity.RESULT_OK, null);
        assertTrue(money.isFinishing());
    }

    @Test
    public void amountsBelowFiveWithALeadingZeroOrPastTheIntRangeAreRefusedAndNoSessionMeansLogIn() {
        PlatformMoneyActivity money = start(PlatformMoneyActivity.class, null, R.id.rd_50);
        EditText typed = money.findViewById(R.id.act_platform_money_et_money);
        View submit = money.findViewById(R.id.act_platform_money_tv_watch);

        click(typed);
        typed.setText("4");
        click(submit);
        // Each refusal is a toast shown at once, with no wait and no activity started.
        assertEquals("亲,充值金额不能少于5元", ShadowToast.getTextOfLatestToast());
        typed.setText("05");
        click(submit);
        // A leading zero is refused as illegal rather than as too small, even though 05 is five.
        assertEquals("金额非法，请重新输入", ShadowToast.getTextOfLatestToast());
        // Eleven digits are more than an int can hold, so the amount gets the same illegal-amount
        // toast.
        typed.setText("10000000000");
        click(submit);
        assertEquals("金额非法，请重新输入", ShadowToast.getTextOfLatestToast());
        // None of the three refused amounts started an activity.
        assertNull(next());

        // 5 is the smallest amount accepted; since this test has no login, submit opens
        // LoginActivity instead.
        typed.setText("5");
        click(submit);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
