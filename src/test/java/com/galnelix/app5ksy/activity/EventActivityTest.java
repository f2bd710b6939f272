/*
 * Exercises EventActivity, the web-page screen, as it is opened from the events tab and from an
 * invitation link, and as it reacts to the page's calls. eventsTab() builds the intent from the
 * link of banner "17", start() waits for the WebView, and url() reads the WebView's last loaded
 * address through Robolectric's shadow. bridge() fetches the H5Object that the page calls, so
 * tests can invoke its methods directly. setUp deletes every saved Session, so each test starts
 * logged out, and tests that need a user log in before starting the activity.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.sdk.PaymentCallbackInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import org.litepal.crud.DataSupport;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.pastTheDoubleTapGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // LitePal's database outlives a test: start logged out
        DataSupport.deleteAll(Session.class);
    }

    /** The events tab opens banner 17's page with the user's parameters; its share button shares the page. */
    @Test
    public void eventsTabLoadsTheEventPageWithTheUsersParameters() throws Exception {
        StandIn.login("seller01", "123456");
        EventActivity event = start(eventsTab());
        Uri url = Uri.parse(url(event));
        // Clearing the query leaves only the base page to compare. Each parameter is then checked
        // on its own, so their order does not matter.
        assertEquals("http://www.gamesite.example/event.html", url.buildUpon().clearQuery().build().toString());
        assertEquals("10001", url.getQueryParameter("uid"));
        assertEquals("seller01", url.getQueryParameter("userName"));
        assertEquals("13800000001", url.getQueryParameter("phone"));
        // The title bar is hidden when the page comes from the events tab, whereas the invitation
        // link further down shows it.
        assertEquals(View.GONE, event.findViewById(R.id.home_ll_title).getVisibility());

        event.findViewById(R.id.home_fl_iv_xz).performClick();
        StandIn.toast("取消分享");
    }

    /** The user's name goes into the page's address as it is; a link to another site opens in the browser. */
    @Test
    public void pageKeepsTheNameWholeAndLinksToAnotherSiteOpenInTheBrowser() throws Exception {
        Session session = StandIn.login("seller01", "123456");
        // If the '&' in this name were not encoded, it would split the query. getQueryParameter
        // returning the whole name shows that the page address keeps it as one value.
        session.userName = "tom&jerry";
        session.save();
        EventActivity event = start(eventsTab());
        String page = url(event);
        assertEquals("tom&jerry", Uri.parse(page).getQueryParameter("userName"));

        WebView web = event.findViewById(R.id.act_event_wv);
        // A link to a different host leaves the WebView's address unchanged and starts a VIEW
        // intent instead. A link on the same site is loaded in place, as the next call shows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
        assertEquals(page, url(event));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/page.html", browser.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.gamesite.example/rules.html");
        assertEquals("http://www.gamesite.example/rules.html", url(event));
    }

    /** Logged out, the page's calls ask for a log-in; back from it, the page reloads with the session. */
    @Test
    public void pageLogInReloadsThePageWithTheSession() throws Exception {
        EventActivity event = start(eventsTab());
        // With no session saved, the page is loaded with uid "0".
        assertEquals("0", Uri.parse(url(event)).getQueryParameter("uid"));
        EventActivity.H5Object page = bridge(event);

        page.platformMoney();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        page.task("1", "101", "icon", "星辰传说", "401");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        page.checkLogin();
        ShadowActivity.IntentForResult login = null;
        // Drains the queue of started-for-result requests. Both platformMoney and checkLogin put
        // one there, and the request kept is the last.
        for (ShadowActivity.IntentForResult request; (request = shadowOf(event).getNextStartedActivityForResult()) != null; ) {
            login = request; // the last one is checkLogin's (platformMoney's asked for a result too)
        }
        // Request code 10 marks the log-in request whose answer reloads the page.
        assertEquals(10, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        StandIn.login("seller01", "123456");
        // Even a cancelled result reloads the page. The reload reads the session saved just
        // before, so the new address carries uid 10001.
        shadowOf(event).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("10001", Uri.parse(url(event)).getQueryParameter("uid"));
    }

    /** Logged in, the page's calls open the app's screens for phone, coins, coupons, tasks and downloads. */
    @Test
    public void pageCallsOpenTheAppsScreens() throws Exception {
        StandIn.login("seller01", "123456");
        EventActivity.H5Object page = bridge(start(eventsTab()));

        page.bindPhone();
        assertEquals(BindPhoneActivity.class.getName(), next().getComponent().getClassName());
        page.platformMoney();
        assertEquals(PlatformMoneyActivity.class.getName(), next().getComponent().getClassName());

        page.taskCashCoupons("0", "0");
        page.taskCashCoupons("0", "2001");
        // The coupon call opens the game's page only after its request finishes, so until() waits
        // for the screen it starts rather than taking next() at once.
        Intent coupon = until();
        assertEquals(DetailActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(101, coupon.getIntExtra("gid", 0));
        page.taskCashCouponsList("满100减10", "2025-12-31", "101,102");
        Intent channels = next();
        assertEquals(ChannelGameListActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("101,102", channels.getStringExtra("gameChannels"));

        page.task("1", "101", "icon", "星辰传说", "401");
        Intent task = next();
        assertEquals(GameTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // The task id arrives from the page as the string "401" and is passed on as the int extra
        // 401, with the session's uid 10001 sent alongside.
        assertEquals(401, task.getIntExtra("id", 0));
        assertEquals(10001, task.getIntExtra("_uid", 0));
        // Task type "2" opens the app task page, where type "1" opened the game task page.
        page.task("2", "101", "icon", "星辰传说", "451");
        assertEquals(AppTaskDetailActivity.class.getName(), next().getComponent().getClassName());
        pastTheDoubleTapGuard();
        page.onStartTask("101", "1", "701");
        Intent eventTask = next();
        assertEquals(TaskActivity.class.getName(), eventTask.getComponent().getClassName());
        assertEquals("701", eventTask.getStringExtra("_tid"));

        page.downloadGame(0, "102", "icon", "龙城霸业", "com.gamesite.longcheng");
        Intent download = next();
        assertEquals(DetailActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(102, download.getIntExtra("gid", 0));
        // The game page is given "download" -1, so it starts downloading as soon as it opens, as
        // DetailActivityTest shows.
        assertEquals(-1, download.getIntExtra("download", 0));
    }

    /** Alipay and the WeChat-pay plugin: neither pays here, and the page stays as it was. */
    @Test
    public void alipayAndTheWeChatPluginEndUnpaid() throws Exception {
        StandIn.login("seller01", "123456");
        EventActivity event = start(eventsTab());
        String before = url(event);
        EventActivity.H5Object page = bridge(event);
        // The page is told that the WeChat app is not installed on this device.
        assertFalse(page.isWXAppInstalled());

        pastTheDoubleTapGuard();
        page.AppAliPay("{\"orderinfo\":\"app_id=2021&biz_content=%7B%7D&sign=x\"}");
        StandIn.toast("支付失败");

        pastTheDoubleTapGuard();
        page.WeChatPay("{\"order\":\"w1\"}");
        ShadowActivity.IntentForResult plugin = shadowOf(event).getNextStartedActivityForResult();
        // The WeChat plugin is an activity outside the app's package, started for a result with
        // the order JSON under "wechat".
        assertEquals("com.galnelix.sdk5ksy.WeChatCharge", plugin.intent.getComponent().getClassName());
        assertEquals("{\"order\":\"w1\"}", plugin.intent.getStringExtra("wechat"));
        // Both answers use result code 1. A statusCode of 0 gives the cancel toast and -1 the
        // failure toast, and neither reloads the page.
        shadowOf(event).receiveResult(plugin.intent, 1, answer(0));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        shadowOf(event).receiveResult(plugin.intent, 1, answer(-1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, url(event));
    }

    /** The red packet of a share: paid once a day, and the page then shows it (cg=1). */
    @Test
    public void redPacketIsPaidOncePerDay() throws Exception {
        StandIn.login("seller01", "123456");
        EventActivity event = start(eventsTab());
        String page = url(event);

        // the share board's success callback runs this; the share stand-in only cancels
        event.new EventTask().run();
        // A paid red packet sends the WebView to a page whose address ends in "&cg=1", so the test
        // waits for that suffix.
        StandIn.until(() -> url(event).endsWith("&cg=1"));
        assertTrue(url(event).startsWith("http://active.gamehub.example/index.aspx?platform=0&uid=10001&"));

        // back on the event page, a second share the same day pays nothing and leaves it there
        ((WebView) event.findViewById(R.id.act_event_wv)).loadUrl(page);
        event.new EventTask().run();
        // Idling runs everything the task posted. The address staying at the event page shows that
        // nothing was paid the second time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, url(event));
    }

    /** The invitation link opens the invite page on the SDK site; leaving it opens the main screen. */
    @Test
    public void invitationLinkOpensTheInvitePageThenTheMainScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.sdk.gamehub.example/share?showPage=invite.html&invitationCode=AB12"));
        link.setClass(UIUtils.getContext(), EventActivity.class);
        // The explicit class makes this ACTION_VIEW link open EventActivity directly, with the
        // link as the intent's data.
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class, link).setup();
        EventActivity event = controller.get();
        StandIn.until(() -> event.findViewById(R.id.act_event_wv) != null);
        Uri url = Uri.parse(url(event));
        // The showPage value becomes the page path on the SDK host, and invitationCode is passed
        // through unchanged.
        assertEquals("http://www.sdk.gamehub.example/invite.html", url.buildUpon().clearQuery().build().toString());
        assertEquals("AB12", url.getQueryParameter("invitationCode"));
        assertEquals(View.VISIBLE, event.findViewById(R.id.home_ll_title).getVisibility());
        // Opening the link starts no other screen.
        assertNull(next());

        click(event.findViewById(R.id.fl_back)); // ButterKnife's click debounce is reset by a post
        assertTrue(event.isFinishing());
        // MainActivity is started only while the activity is torn down, not on the back tap, so
        // next() is read after destroy.
        controller.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** As MainActivity's events tab builds it: banner 17's link. */
    private static Intent eventsTab() throws Exception {
        Intent intent = new Intent(UIUtils.getContext(), EventActivity.class);
        // Loads banner "17" and takes the href of its first entry as the page's "url" extra.
        intent.putExtra("url", new HomePictureProtocol().loadDataFromNet("17").getGetAPPBannerResult().get(0).get_bhref());
        return intent;
    }

    private static EventActivity start(Intent intent) {
        return StandIn.start(EventActivity.class, intent, R.id.act_event_wv);
    }

    private static String url(EventActivity event) {
        return shadowOf((WebView) event.findViewById(R.id.act_event_wv)).getLastLoadedUrl();
    }

    private static EventActivity.H5Object bridge(EventActivity event) {
        // The WebView's shadow returns the object that the activity registered for the page under
        // the name "H5Object".
        return (EventActivity.H5Object) shadowOf((WebView) event.findViewById(R.id.act_event_wv)).getJavascriptInterface("H5Object");
    }

    /** The next screen started, once the page's call has finished its request. */
    private static Intent until() {
        // A one-element array lets the lambda keep the intent it took from next(), so that intent
        // is not lost between polls.
        Intent[] started = new Intent[1];
        StandIn.until(() -> (started[0] = next()) != null);
        return started[0];
    }

    /** The plugin's answer: a PaymentCallbackInfo under "return". */
    private static Intent answer(int statusCode) {
        PaymentCallbackInfo info = new PaymentCallbackInfo();
        // The statusCode is the only field the activity's result handling is given here.
        info.statusCode = statusCode;
        return new Intent().putExtra("return", info);
    }
}
