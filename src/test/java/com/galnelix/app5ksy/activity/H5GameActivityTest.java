/*
 * Exercises the H5 game screen as it is reached from the H5 list while logged in. setUp leaves a
 * single LitePal session. playFromTheH5List opens H5Activity, clicks the first game's play button
 * and builds H5GameActivity from the intent that click started. The tests then read what the
 * screen did to its WebView through Robolectric's shadow: the last loaded URL, the JavaScript
 * interface registered as "H5Object", and the script evaluated on the back key together with its
 * callback. The pay tests call that interface directly and follow the intents it starts.
 */
package com.galnelix.app5ksy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.H5GetUserGameBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.protocol.H5GetUserGameLogProtocol;
import com.galnelix.app5ksy.view.ListViewPlus;
import com.galnelix.app5ksy.view.PayPsdInputView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import org.litepal.crud.DataSupport;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // LitePal's database outlives a test: the one session is this one
        DataSupport.deleteAll(Session.class);
        // Logging in after the delete makes this the only Session row. Logged out, the H5 list's
        // play button starts the log-in page instead of the game.
        StandIn.login("seller01", "123456");
    }

    /** The H5 list's play button opens the game page signed for the user, and the play is recorded. */
    @Test
    public void playLoadsTheSignedGamePageAndRecordsThePlay() throws Exception {
        H5GameActivity game = playFromTheH5List();
        Uri url = Uri.parse(shadowOf(web(game)).getLastLoadedUrl());
        // clearQuery strips the parameters so the page address is compared on its own; each
        // parameter is then read by name, so their order is not checked here.
        assertEquals("http://h5.gamesite.example/play/108/index.html", url.buildUpon().clearQuery().build().toString());
        assertEquals("10001", url.getQueryParameter("uid"));
        assertEquals("seller01", url.getQueryParameter("email"));
        assertEquals("h5.xiaoxiaole", url.getQueryParameter("key"));
        // The signed text is the encoded query exactly as sent, cut just before "&sign=", so the
        // signature covers every parameter ahead of it in that order. If no "&sign=" follows
        // another parameter, indexOf gives -1 and substring throws.
        String signed = url.getEncodedQuery().substring(0, url.getEncodedQuery().indexOf("&sign="));
        assertEquals(md5(signed), url.getQueryParameter("sign"));

        // The play is recorded asynchronously. The user's game log is asked for with the uid 10001
        // seen in the URL, and it must come to hold exactly one entry, for game 108; a second
        // entry would mean the play was logged twice.
        StandIn.until(() -> {
            List<H5GetUserGameBean.GetUserGameLogResultBean> log =
                    new H5GetUserGameLogProtocol().loadDataFromNet("10001/4").getGetUserGameLogResult();
            return log.size() == 1 && log.get(0).get_gameid() == 108;
        });
    }

    /** The game's pay call opens the platform-coin pay page with its order; billing answers unpaid. */
    @Test
    public void inGamePayOpensThePayPageAndIsRefused() throws Exception {
        H5GameActivity game = playFromTheH5List();
        // The bridge method is called as the page's script would call it. The order id "order-77"
        // is then looked for inside the pay intent's JSON extra.
        bridge(game).pay("108", "3", "h5.xiaoxiaole", "1", "一区", "r9", "阿强", "order-77", "6");
        Intent pay = next();
        assertEquals(PayPasswordActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals("108", pay.getStringExtra("douGameId"));
        assertTrue(pay.getStringExtra("json").contains("\"order-77\""));

        // The captured intent is started for real, so the pay page's password entry and pay button
        // can be driven.
        PayPasswordActivity page = start(PayPasswordActivity.class, pay, R.id.act_platform_money_ppi);
        ((PayPsdInputView) page.findViewById(R.id.act_platform_money_ppi)).setText("123456");
        page.findViewById(R.id.act_platform_money_btn).performClick();
        StandIn.toast("支付失败");
        // A refused payment shows the toast and leaves the pay page open rather than finishing it.
        assertFalse(page.isFinishing());
    }

    /** Logged out (the session gone while playing), the game's pay call asks for a log-in. */
    @Test
    public void payWithoutSessionAsksToLogIn() throws Exception {
        H5GameActivity game = playFromTheH5List();
        // The session is deleted only after the game page is up, so the log-in check happens at
        // pay time, not when the game starts.
        DataSupport.deleteAll(Session.class);
        bridge(game).pay("108", "3", "h5.xiaoxiaole", "1", "一区", "r9", "阿强", "order-77", "6");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Back with no coupon open asks to leave, with banner 18's ad; with a coupon open it closes the coupon. */
    @Test
    public void backShowsTheExitDialogWithItsAdUnlessACouponIsOpen() throws Exception {
        H5GameActivity game = playFromTheH5List();
        // The play record is awaited first, so the back-key steps run after the asynchronous log
        // call has landed.
        StandIn.until(() -> new H5GetUserGameLogProtocol().loadDataFromNet("10001/4").getGetUserGameLogResult().size() == 1);
        WebView web = web(game);

        // Back does not act at once: it evaluates getIsCloss() in the page and decides in the
        // callback, so the test answers that callback by hand.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:getIsCloss()", shadowOf(web).getLastEvaluatedJavascript());
        // An answer of "1" means a coupon is open: the screen evaluates clossCoupon() and shows no
        // dialog.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        assertEquals("javascript:clossCoupon()", shadowOf(web).getLastEvaluatedJavascript());
        assertNull(ShadowDialog.getLatestDialog());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:getIsCloss()", shadowOf(web).getLastEvaluatedJavascript());
        // "null", the text a script gives for a null or undefined result, leads to the exit dialog
        // instead.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The dialog's ad opens game 109's detail page and leaves the dialog showing; only the
        // confirm button closes it and finishes the game screen.
        exit.findViewById(R.id.item_h5_close_icon).performClick();
        Intent ad = next();
        assertEquals(DetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(109, ad.getIntExtra("gid", 0));

        exit.findViewById(R.id.item_h5_close_confirm).performClick();
        assertFalse(exit.isShowing());
        assertTrue(game.isFinishing());
    }

    /** Logged in, the H5 list's play button (an H5 game is _atype 2) starts the game with its url. */
    private static H5GameActivity playFromTheH5List() {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        H5Activity h5 = start(H5Activity.class, list, R.id.fragment_h5_lvp);
        ListViewPlus rows = h5.findViewById(R.id.fragment_h5_lvp);
        // Header rows come ahead of the adapter's items, so the first game row sits at an index
        // equal to the header count.
        int first = rows.getHeaderViewsCount();
        assertEquals("消消乐H5", ((DetailBean.GetGameInfoResultBean) rows.getAdapter().getItem(first))._gname);
        rows.getAdapter().getView(first, null, rows).findViewById(R.id.item_game_iv_gurl).performClick();
        Intent play = next();
        assertEquals(H5GameActivity.class.getName(), play.getComponent().getClassName());
        // The started intent is only recorded, so the game screen is built from it here, with
        // whatever extras the list put on it.
        return Robolectric.buildActivity(H5GameActivity.class, play).setup().get();
    }

    private static WebView web(H5GameActivity game) {
        return game.findViewById(R.id.act_h5game_wb);
    }

    private static H5GameActivity.H5Object bridge(H5GameActivity game) {
        // Robolectric keeps each interface added with addJavascriptInterface under its name; the
        // cast assumes the screen registered an H5Object instance.
        return (H5GameActivity.H5Object) shadowOf(web(game)).getJavascriptInterface("H5Object");
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger with sign 1 reads the 16 digest bytes as a positive number, and %032x pads it
        // to 32 hex digits, so a digest that starts with a zero byte still gives a full-length
        // string.
        return String.format("%032x", new BigInteger(1, d));
    }
}
