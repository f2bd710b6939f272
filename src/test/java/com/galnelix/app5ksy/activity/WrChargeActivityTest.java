/*
 * Drives the recharge cashier, whose page calls back into the app through the JavaScript interface
 * named payResult. Tests reach that interface through the Robolectric WebView shadow and call its
 * methods reflectively with js. They place orders by posting the form the page would post. They
 * follow the password or plug-in screens by starting them from the captured intents and handing
 * the results back to the cashier. Order matters: a pay password is set before paying, an order is
 * placed before PFCoinPay gets its id, and the result dialog appears only after receiveResult.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.GameCharge;
import com.galnelix.app5ksy.protocol.IsftirdPayProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.post;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.activity.PayPasswordActivityTest.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrChargeActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The cashier as the recharge tab of game 110 opens it. */
    private static WrChargeActivity cashier() {
        // These extras match the GameCharge built in placeOrder, so the order posted there is for
        // the same user, game, role and amount the cashier was opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrChargeActivity.class)
                .putExtra("userID", "10001").putExtra("gameID", "110").putExtra("account", "role01").putExtra("newMoney", 100.0);
        return start(WrChargeActivity.class, intent, R.id.act_web_change_wv);
    }

    /** The cashier page's JS bridge. */
    private static Object bridge(WrChargeActivity cashier) {
        // Looks up the object that the activity registered on its WebView under the name
        // payResult.
        return shadowOf((WebView) cashier.findViewById(R.id.act_web_change_wv)).getJavascriptInterface("payResult");
    }

    private static Object js(Object bridge, String name, Class<?>[] types, Object... args) throws Exception {
        // getMethod finds only public methods, including inherited ones. setAccessible lets the
        // call go through even when the bridge's class itself is not public.
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        // Returns the bridge method's result boxed, so isInstallPlugIn's boolean comes back as a
        // Boolean.
        return m.invoke(bridge, args);
    }

    /** The form the cashier's WebView posts to the pay host; the page names the new order. */
    private static String placeOrder(WrChargeActivity cashier) throws Exception {
        GameCharge charge = new GameCharge();
        charge.userID = "10001";
        charge.gameId = "110";
        charge.account = "role01";
        charge.newMoney = 100.0;
        // getChargeJson turns the charge into the data field, and the reply page is read back as
        // text.
        String page = post("http://pay.gamecharge.example/index.aspx", "data=" + cashier.getChargeJson(charge));
        // The new order id is the word characters inside the paragraph with id order. The page is
        // the assertion message, so a miss shows what came back.
        Matcher m = Pattern.compile("<p id=\"order\">(\\w+)</p>").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void coinsPayThePageOrderAtTheFirstChargeRateAndTheResultDialogSaysSo() throws Exception {
        StandIn.login("seller01", "123456");
        Backend.setBalance("seller01", 10000);
        WrChargeActivity cashier = cashier();
        Object bridge = bridge(cashier);

        // No pay password yet: the page has the user set one first.
        js(bridge, "PFCoinPay", new Class<?>[]{int.class, String.class}, 0, "");
        // Without a pay password, the PFCoinPay call above started PayPasswordActivity with type
        // 0, the mode in which the entered password is saved.
        Intent toSet = next();
        assertEquals(0, toSet.getIntExtra("type", -1));
        PayPasswordActivity set = start(PayPasswordActivity.class, toSet, R.id.act_platform_money_ppi);
        enter(set, "123456");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        String order = placeOrder(cashier);
        // Before the first charge, role01 in game 110 is not marked as charged, which is what
        // gives it the first-charge rate.
        assertFalse(new IsftirdPayProtocol().loadDataFromNet("110/role01").IsftirdPayResult);
        js(bridge, "PFCoinPay", new Class<?>[]{int.class, String.class}, 1, order);
        // This time the password screen is started for a result, with type 2 and the order id, so
        // the cashier can learn the outcome.
        Intent toPay = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals(2, toPay.getIntExtra("type", -1));
        assertEquals(order, toPay.getStringExtra("order"));
        PayPasswordActivity pay = start(PayPasswordActivity.class, toPay, R.id.act_platform_money_ppi);
        enter(pay, "123456");
        // A correct password with enough balance (10000, set above) finishes the screen with
        // RESULT_OK.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // Back in the cashier the order is looked up and its note shown; 100 at 6 折 took 60 yuan.
        shadowOf(cashier).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        // The result dialog is not shown at once, so the test waits for it.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("充值成功", dialogText(R.id.item_pay_tv_title));
        assertEquals("充值成功：热血传奇充值60.0元已到账", dialogText(R.id.item_pay_tv_des));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.item_pay_ensure));
        assertTrue(cashier.isFinishing());
        // Confirming the success dialog finishes the cashier with status 0 in its result intent;
        // the failure case below gives -1.
        assertEquals(0, shadowOf(cashier).getResultIntent().getIntExtra("status", -1));
        // Charged once, the account gets the repeat-charge rate from now on.
        assertTrue(new IsftirdPayProtocol().loadDataFromNet("110/role01").IsftirdPayResult);
    }

    @Test
    public void withoutCoinsOrWithAWrongPasswordNothingIsPaidAndTheDialogShowsTheUnpaidOrder() throws Exception {
        StandIn.login("seller01", "123456");
        // Sets the pay password directly through a type 0 screen but sets no balance, unlike the
        // first test, so paying later hits the balance check.
        enter(start(PayPasswordActivity.class, new Intent().putExtra("type", 0), R.id.act_platform_money_ppi), "123456");
        WrChargeActivity cashier = cashier();
        String order = placeOrder(cashier);
        js(bridge(cashier), "PFCoinPay", new Class<?>[]{int.class, String.class}, 1, order);
        Intent toPay = shadowOf(cashier).getNextStartedActivityForResult().intent;
        PayPasswordActivity pay = start(PayPasswordActivity.class, toPay, R.id.act_platform_money_ppi);

        // A wrong password is refused first; the right one then fails on the balance, and in both
        // cases the screen stays open.
        enter(pay, "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        enter(pay, "123456");
        assertEquals("平台币余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        click(pay.findViewById(R.id.fl_back));
        // The cashier is handed RESULT_CANCELED with no data, as after leaving the password screen
        // with back.
        shadowOf(cashier).receiveResult(toPay, Activity.RESULT_CANCELED, null);
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("充值失败", dialogText(R.id.item_pay_tv_title));
        assertEquals("充值失败：订单未支付", dialogText(R.id.item_pay_tv_des));
        // On failure the dialog's button carries the purchase-guide label; clicking it leaves
        // status -1 in the cashier's result.
        assertEquals("购买指南", dialogText(R.id.item_pay_ensure));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.item_pay_ensure));
        assertEquals(-1, shadowOf(cashier).getResultIntent().getIntExtra("status", 0));
    }

    @Test
    public void weChatGoesThroughThePlugInAndAlipayNeedsAnOrder() throws Exception {
        StandIn.login("seller01", "123456");
        WrChargeActivity cashier = cashier();
        Object bridge = bridge(cashier);

        // The plug-in is not installed: it is copied out of the assets and handed to the installer.
        assertEquals(false, js(bridge, "isInstallPlugIn", new Class<?>[0]));
        Intent installer = next();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().startsWith("/cache/")); // the app's own cache
        // Once the installer has the plug-in, WeChatPay starts the plug-in's charge activity for a
        // result and passes the page's JSON unchanged under the wechat extra.
        js(bridge, "WeChatPay", new Class<?>[]{String.class}, "{\"orderid\":\"P1\"}");
        Intent weChat = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals("com.galnelix.sdk5ksy.WeChatCharge", weChat.getComponent().getClassName());
        assertEquals("{\"orderid\":\"P1\"}", weChat.getStringExtra("wechat"));

        // Alipay's own PayTask (the vendor's billing) is not run here; an order without its
        // order info stops before it.
        js(bridge, "AppAliPay", new Class<?>[]{String.class}, "{\"orderinfo\":\"\",\"orderid\":\"P2\"}");
        // An empty orderinfo makes the bridge show the order-submit failure toast without starting
        // any payment.
        assertEquals("订单提交失败", ShadowToast.getTextOfLatestToast());
    }
}
