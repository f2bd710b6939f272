/*
 * NewDeatialActivity is the in-app web page, and these tests drive it only through the intent
 * extras "ID", "url" and "title". Each test then reads the url its WebView was last given, through
 * Robolectric's shadow. The first test covers each ID: 0 loads the url under a title bar, 2 hides
 * that bar, and 1 and -1 append an encrypted "user" value once someone is logged in. The second
 * test calls the object registered as "H5Object" directly, as the page's script would, and checks
 * the screens started and the toasts shown. Every test starts logged out because setUp deletes the
 * stored sessions.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.UIUtils;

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

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewDeatialActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Runs before each test: with no Session row there is no logged-in user, so the ID 1 page and
     * the first task(1, ...) call both see a logged-out user.
     */
    @Before
    public void setUp() {
        // LitePal's database outlives a test: start logged out
        DataSupport.deleteAll(Session.class);
    }

    /** ID 0 a page with its title, 2 a QQ or help page, 1 the logged-in page, -1 the lucky record. */
    @Test
    public void opensEachOfItsFourPages() throws IOException {
        // With ID 0 and both extras set, the url is loaded unchanged and the title goes into
        // home_tv_sousuo under a visible home_ll_title.
        ActivityController<NewDeatialActivity> page = start(0, "http://www.gamesite.example/news/1.html", "开服公告");
        assertEquals("http://www.gamesite.example/news/1.html", url(page.get()));
        assertEquals("开服公告", ((TextView) page.get().findViewById(R.id.home_tv_sousuo)).getText().toString());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.home_ll_title).getVisibility());
        // With ID 0 and a null url the screen finishes without loading a page; start's wait also
        // accepts isFinishing, so it returns for this case too.
        assertTrue(start(0, null, "无页").get().isFinishing());

        page = start(2, "http://www.gamesite.example/kf.html", null);
        assertEquals("http://www.gamesite.example/kf.html", url(page.get()));
        assertEquals(View.GONE, page.get().findViewById(R.id.home_ll_title).getVisibility());
        // A page opened with ID 2 is expected to finish once it is paused and then stopped.
        page.pause().stop();
        assertTrue(page.get().isFinishing());

        // the user's name, password and phone go encrypted, none of them in plain; the page knows whose it is
        StandIn.login("seller01", "123456");
        // The url already has the query "?pid=1", so the user value is appended with "&user="
        // rather than "?user=".
        page = start(1, "http://www.gamesite.example/shop/p1.html?pid=1", null);
        assertTrue(url(page.get()).startsWith("http://www.gamesite.example/shop/p1.html?pid=1&user="));
        assertTheUserArrivesEncrypted(url(page.get()));
        assertEquals(View.GONE, page.get().findViewById(R.id.home_ll_title).getVisibility());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.act_web_back).getVisibility());

        // ID -1 needs neither url nor title: the screen builds its own url on games.example and
        // sets the title "幸运记录" itself.
        page = start(-1, null, null);
        assertTrue(url(page.get()).startsWith("http://games.example/api.php?act=user&user="));
        assertTheUserArrivesEncrypted(url(page.get()));
        assertEquals("幸运记录", ((TextView) page.get().findViewById(R.id.home_tv_sousuo)).getText().toString());
    }

    /** The page's calls: log in (then the page reloads), tasks and games, QQ, share, a message, close. */
    @Test
    public void pageCallsLogInOpenTasksAndClose() throws Exception {
        NewDeatialActivity browser = start(0, "http://www.gamesite.example/task.html", "任务").get();
        NewDeatialActivity.H5Object page = bridge(browser);

        // Logged out, a type 1 task call opens LoginActivity instead of the task screen.
        page.task(1, "101", "icon", "星辰传说", 451);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        page.checkLogin();
        // checkLogin starts LoginActivity for a result; the test keeps that intent so it can hand
        // the result back to the browser.
        ShadowActivity.IntentForResult login = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        StandIn.login("seller01", "123456");
        // the page had moved on to its own log-in link; back from LoginActivity it is loaded again
        ((WebView) browser.findViewById(R.id.webview_detail)).loadUrl("http://www.gamesite.example/login.html");
        // Even a cancelled result makes the activity load task.html again, replacing the
        // login.html loaded just before.
        shadowOf(browser).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("http://www.gamesite.example/task.html", url(browser));

        // Type 0 opens the game itself, with the string "101" passed on as the int gid.
        page.task(0, "101", "icon", "星辰传说", 0);
        Intent game = next();
        assertEquals(DetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(101, game.getIntExtra("gid", 0));
        page.task(1, "101", "icon", "星辰传说", 451);
        Intent task = next();
        assertEquals(AppTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(451, task.getIntExtra("id", 0));
        // 10001 is seller01's session id, the same value StandIn.login returns for seller01 in
        // PasswordActivityTest.
        assertEquals(10001, task.getIntExtra("_uid", 0));
        // The overload taking four strings passes the task id on as the string extra "451", not as
        // an int.
        page.task("101", "icon", "星辰传说", "451");
        assertEquals("451", next().getStringExtra("id"));

        page.onStartQQ();
        assertEquals(OnlineHelpActivity.class.getName(), next().getComponent().getClassName());
        page.shareIcon("");
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        page.dialog("已领取");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertFalse(browser.isFinishing());
        page.onKeyDown();
        assertTrue(browser.isFinishing());
    }

    /** As the app's lists start it. */
    private static ActivityController<NewDeatialActivity> start(int id, String url, String title) {
        Intent intent = new Intent(UIUtils.getContext(), NewDeatialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ID", id);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // setup() takes the activity through create, start and resume before the wait begins.
        ActivityController<NewDeatialActivity> controller = Robolectric.buildActivity(NewDeatialActivity.class, intent).setup();
        // Waits for either the WebView or a finishing screen, because a null url makes the screen
        // finish without showing the page.
        StandIn.until(() -> controller.get().findViewById(R.id.webview_detail) != null || controller.get().isFinishing());
        return controller;
    }

    private static String url(NewDeatialActivity browser) {
        // The shadow records the url passed to loadUrl, so this is what the activity asked for,
        // not what any server answered.
        return shadowOf((WebView) browser.findViewById(R.id.webview_detail)).getLastLoadedUrl();
    }

    private static NewDeatialActivity.H5Object bridge(NewDeatialActivity browser) {
        return (NewDeatialActivity.H5Object) shadowOf((WebView) browser.findViewById(R.id.webview_detail)).getJavascriptInterface("H5Object");
    }

    /**
     * Everything after the first "user=" counts as the parameter, so it must come last in the url.
     */
    private static void assertTheUserArrivesEncrypted(String url) throws IOException {
        String user = url.substring(url.indexOf("user=") + 5);
        assertFalse(user.contains("seller01"));
        assertFalse(user.contains("13800000001"));
        assertFalse(user.contains("e10adc3949ba59abbe56e057f20f883e"));
        // Fetches the whole url over HTTP and expects the served page to name seller01, so the
        // value that hid the account name can be read back.
        String shown = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(shown, shown.contains("用户：seller01"));
    }
}
