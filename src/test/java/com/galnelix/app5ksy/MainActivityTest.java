package com.galnelix.app5ksy;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnelix.app5ksy.bean.DownInfoBean;
import com.galnelix.app5ksy.bean.UserInfoBean;
import com.galnelix.app5ksy.net.RetrofitFactory;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.NavigationView;
import com.galnelix.app5ksy.view.refresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's web-shell main screen, started by an explicit intent as its splash starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // LitePal's database outlives a test: start logged out with no downloads
        LitePal.deleteAll(UserInfoBean.class);
        LitePal.deleteAll(DownInfoBean.class);
    }

    /** The bottom navigation and the ad come from the server; each item shows its page, pulled to refresh. */
    @Test
    public void navigationFromTheServerShowsEachItemsPage() {
        MainActivity main = start(null);
        ViewGroup nav = main.findViewById(R.id.main_ll_nav);
        assertEquals("首页", ((NavigationView) nav.getChildAt(0)).getNavTitle());
        assertEquals("http://a.gamebox.example/h5/index.html", url(main));
        StandIn.until(() -> main.findViewById(R.id.act_me_ad_icon).getVisibility() == View.VISIBLE);

        nav.getChildAt(1).performClick();
        assertEquals("http://a.gamebox.example/h5/games.html", url(main));
        main.onRefresh((PullToRefreshLayout) main.findViewById(R.id.game_pcf));
        assertEquals(1, shadowOf(web(main)).getReloadInvocations());

        main.findViewById(R.id.act_me_ad_icon).performClick();
        assertEquals("http://a.gamebox.example/h5/event.html", url(main));
    }

    /** Opened from the splash ad: the ad's link without the navigation; back returns to the first item. */
    @Test
    public void splashAdLinkOpensFirstAndBackReturnsHome() {
        MainActivity main = start("http://a.gamebox.example/h5/event.html");
        assertEquals("http://a.gamebox.example/h5/event.html", url(main));
        assertEquals(View.GONE, main.findViewById(R.id.main_ll_nav).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("http://a.gamebox.example/h5/index.html", url(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_ll_nav).getVisibility());
    }

    /** A link within the app's site loads in place; a link to another site opens in the browser. */
    @Test
    public void linksToAnotherSiteOpenInTheBrowser() {
        MainActivity main = start(null);
        WebView web = web(main);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://a.gamebox.example/h5/games.html");
        assertEquals("http://a.gamebox.example/h5/games.html", url(main));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
        assertEquals("http://a.gamebox.example/h5/games.html", url(main));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/page.html", browser.getDataString());
    }

    /** Me: without a number on the device one-key sign-in fails and the panel shows; with one it signs in; a bad token is refused; log out. */
    @Test
    public void mePanelSignsInWithTheDevicesNumberAndOut() throws Exception {
        MainActivity main = start(null);
        ((ViewGroup) main.findViewById(R.id.main_ll_nav)).getChildAt(2).performClick();
        StandIn.until(() -> main.findViewById(R.id.act_me_layout_ll).getVisibility() == View.VISIBLE);
        TextView user = main.findViewById(R.id.act_me_user_info_tv);
        assertEquals("登录注册", user.getText().toString());
        MainActivity.H5Object page = bridge(main);
        assertEquals("", page.getUserInfoPhone());

        // the device's own number (as the SIM gives it) is what one-key sign-in signs in with
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613800000001");
        user.performClick();
        StandIn.until(() -> user.getText().toString().equals("13800000001"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.act_me_user_info_logout_tv).getVisibility());
        assertEquals("13800000001", page.getUserInfoPhone());

        main.findViewById(R.id.act_me_user_info_logout_tv).performClick();
        assertEquals("登录注册", user.getText().toString());
        assertEquals("", page.getUserInfoPhone());

        // a token the server does not know is refused
        Method login = MainActivity.class.getDeclaredMethod("login", String.class);
        login.setAccessible(true);
        login.invoke(main, "no-phone-token");
        StandIn.toast("登录失败，请重试");

        // without a number, the page's own log-in link takes the same one-key path and falls back to the panel
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(null);
        ((ViewGroup) main.findViewById(R.id.main_ll_nav)).getChildAt(0).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.act_me_layout_ll).getVisibility());
        page.onLogin();
        StandIn.until(() -> main.findViewById(R.id.act_me_layout_ll).getVisibility() == View.VISIBLE);
        assertEquals("登录注册", user.getText().toString());
    }

    /** Me's items: service and about pages, clearing the cache, downloads, and the update check (Bugly is never set up). */
    @Test
    public void meItemsOpenPagesClearTheCacheAndCheckForUpdates() {
        MainActivity main = start(null);
        main.findViewById(R.id.act_me_to_contact_service).performClick();
        assertEquals("http://a.gamebox.example/kf.html", url(main));
        main.findViewById(R.id.act_me_to_about_us).performClick();
        assertEquals("http://a.gamebox.example/about.html", url(main));

        main.findViewById(R.id.act_me_to_clear_cache).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(web(main)).wasClearCacheCalled());

        main.findViewById(R.id.act_me_to_download_manager).performClick();
        assertEquals(DownloadManagerActivity.class.getName(), next().getComponent().getClassName());

        main.findViewById(R.id.act_me_to_version_update).performClick();
        StandIn.until(() -> true);
        assertNull(next());
        assertFalse(main.isFinishing());
    }

    /** The page's game goes to the download bar; its download ends in the download manager's history. */
    @Test
    public void pageGameDownloadsAndTheDownloadManagerListsIt() throws ReflectiveOperationException {
        // a phone with its storage mounted, where the app keeps its apks, and the permission granted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(null);
        bridge(main).setGameInfo("http://img.gamesite.example/icon/101.png", "com.gamesite.xingchen", "256.5",
                "星辰传说", "http://down.gamesite.example/apk/com.gamesite.xingchen.apk");
        StandIn.until(() -> main.findViewById(R.id.item_app_doad_btn) != null);
        assertEquals(View.GONE, main.findViewById(R.id.main_ll_nav).getVisibility());
        TextView button = main.findViewById(R.id.item_app_doad_btn);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        if (mobile != null && mobile.isShowing()) {
            mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        StandIn.until(() -> button.getText().toString().equals("安装"));
        StandIn.downloadsEnded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("application/vnd.android.package-archive", next().getType());

        main.findViewById(R.id.item_app_doad_manager).performClick();
        Intent manager = next();
        assertEquals(DownloadManagerActivity.class.getName(), manager.getComponent().getClassName());
        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class, manager).setup().get();
        assertEquals("历史记录 (1)", ((TextView) downloads.findViewById(R.id.item_download_explain_tv)).getText().toString());
        assertEquals("星辰传说", ((TextView) downloads.findViewById(R.id.item_download_tv_name)).getText().toString());
        downloads.findViewById(R.id.item_download_explain_tv_clear).performClick();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.act_download_manager_empty).getVisibility());

        bridge(main).showGameMain();
        StandIn.until(() -> main.findViewById(R.id.main_ll_nav).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.fl_download_container).getVisibility());
    }

    /** BaseObserver: with the server unreachable the navigation fails, the screen says so and closes. */
    @Test
    public void unreachableServerClosesTheScreen() throws Exception {
        unreachable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(UIUtils.getContext(), MainActivity.class)).setup().get();
        StandIn.until(main::isFinishing);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.act_me_ad_icon).getVisibility());
    }

    /** Points the proxy at a closed loopback port and drops Retrofit's pooled connections. */
    static void unreachable() throws IOException {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
        ((OkHttpClient) RetrofitFactory.getInstance().callFactory()).connectionPool().evictAll();
    }

    /** As the splash starts it: with the ad's link or without. */
    private static MainActivity start(String url) {
        Intent intent = new Intent(UIUtils.getContext(), MainActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIn.until(() -> ((ViewGroup) main.findViewById(R.id.main_ll_nav)).getChildCount() == 3);
        return main;
    }

    private static WebView web(MainActivity main) {
        return main.findViewById(R.id.game_web);
    }

    private static String url(MainActivity main) {
        return shadowOf(web(main)).getLastLoadedUrl();
    }

    private static MainActivity.H5Object bridge(MainActivity main) {
        return (MainActivity.H5Object) shadowOf(web(main)).getJavascriptInterface("H5Object");
    }
}
