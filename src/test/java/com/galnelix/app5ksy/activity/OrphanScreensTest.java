/*
 * Starts screens that no other class opens, each with a plain explicit intent. The local start
 * helper runs Robolectric's full setup and returns the activity without waiting for anything. Each
 * test therefore calls StandIn.until for the view or text it reads before checking it. Started
 * screens are read with next(), which gives null when nothing was started. setUp deletes every
 * Session row, so GameDealActivity's "my trades" page first sees a logged-out user and sends to
 * LoginActivity. Only after StandIn.login does it show its own four tabs.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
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

import org.litepal.crud.DataSupport;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Screens declared in the manifest that no other class starts, started by an explicit intent as the host would. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * The first half of gameDealShowsItsPagesAndMyTradesWantsALogIn depends on this: logged out,
     * page 3 must start LoginActivity.
     */
    @Before
    public void setUp() {
        // LitePal's database outlives a test: start logged out
        DataSupport.deleteAll(Session.class);
    }

    /** The WeChat or QQ group popup shows banner 12; its button opens the linked page. */
    @Test
    public void customDialogShowsTheGroupAndOpensItsPage() {
        // declared, so that an explicit intent finds it
        assertNotNull(UIUtils.getContext().getPackageManager().resolveActivity(new Intent(UIUtils.getContext(), CustomDialogActivity.class), 0));
        CustomDialogActivity popup = start(CustomDialogActivity.class);
        TextView name = popup.findViewById(R.id.item_dialog_wx_name);
        // The group name arrives after setup has returned, so the test waits for any text before
        // comparing it.
        StandIn.until(() -> name.getText().length() > 0);
        assertEquals("官方客服微信：gamesite_kf", name.getText().toString());

        click(popup.findViewById(R.id.item_dialog_wx_btn));
        Intent page = next();
        assertEquals(NewDeatialActivity.class.getName(), page.getComponent().getClassName());
        // ID 2 opens the page without the title bar, as OnlineHelpActivity's service dialog does.
        assertEquals(2, page.getIntExtra("ID", 0));
        assertEquals("http://www.gamesite.example/kf.html", page.getStringExtra("url"));
    }

    /** The older trading centre: four pages; "my trades" asks to log in, and logged in shows its four tabs. */
    @Test
    public void gameDealShowsItsPagesAndMyTradesWantsALogIn() {
        GameDealActivity deal = start(GameDealActivity.class);
        StandIn.until(() -> deal.findViewById(R.id.act_game_deal_vp) != null);
        assertEquals("游戏账号交易中心", ((TextView) deal.findViewById(R.id.home_tv_sousuo)).getText().toString());
        ViewPager pages = deal.findViewById(R.id.act_game_deal_vp);
        assertEquals(4, pages.getAdapter().getCount());
        // Page 3 is "my trades"; without a session, selecting it starts LoginActivity.
        pages.setCurrentItem(3);
        // A condition that is already true still runs through StandIn.until once before next() is
        // read.
        StandIn.until(() -> true);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        StandIn.login("seller01", "123456");
        // A fresh GameDealActivity is started after logging in, so it reads the session while it
        // is being created.
        GameDealActivity again = start(GameDealActivity.class);
        StandIn.until(() -> again.findViewById(R.id.act_game_deal_vp) != null);
        ((ViewPager) again.findViewById(R.id.act_game_deal_vp)).setCurrentItem(3);
        StandIn.until(() -> again.findViewById(R.id.fragment_me_deal_vp) != null);
        ViewPager mine = again.findViewById(R.id.fragment_me_deal_vp);
        assertEquals(4, mine.getAdapter().getCount());
        assertEquals("礼包", mine.getAdapter().getPageTitle(1));
        // Logged in, selecting page 3 starts no further screen.
        assertNull(next());
    }

    /** Bargain notices: none is stored, so the screen shows that there are none. */
    @Test
    public void messageSdkListOpensEmpty() {
        MessageSDKListActivity messages = start(MessageSDKListActivity.class);
        StandIn.until(() -> messages.findViewById(R.id.act_message_sdk_list) != null);
        assertEquals("我的消息", ((TextView) messages.findViewById(R.id.home_tv_sousuo)).getText().toString());
        // With no bargain notices stored, the list has no rows and act_message_sdk_tv shows the
        // empty state instead.
        assertEquals(0, ((ListView) messages.findViewById(R.id.act_message_sdk_list)).getCount());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.act_message_sdk_tv).getVisibility());
    }

    /** The help page loads the help site; its service button opens the QQ chat page. */
    @Test
    public void webHelpLoadsTheHelpSiteAndOpensTheServiceChat() {
        WebHelpActivity help = start(WebHelpActivity.class);
        // In this screen the id act_online_help_elv names the WebView, not a list.
        StandIn.until(() -> help.findViewById(R.id.act_online_help_elv) != null);
        assertEquals("在线帮助", ((TextView) help.findViewById(R.id.home_tv_sousuo)).getText().toString());
        assertEquals("http://www.site.example/", shadowOf((WebView) help.findViewById(R.id.act_online_help_elv)).getLastLoadedUrl());

        click(help.findViewById(R.id.act_help_cus_service));
        Intent chat = next();
        assertEquals(NewDeatialActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("ID", 0));
        assertEquals("http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=YOUR_QQ_UIN", chat.getStringExtra("url"));
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup() resumes the activity before returning, but anything it loads later may still be
        // pending.
        return Robolectric.buildActivity(screen, new Intent(UIUtils.getContext(), screen)).setup().get();
    }
}
