/*
 * Drives DetailActivity under Robolectric for three games and one unknown id, each opened through
 * open() with a "gid" and a "download" extra, then checks the header, tabs, grids, dialogs and
 * screens the page starts. The page fills its views only after it has loaded, so every test first
 * waits with frames() until the views it reads exist. setUp runs before each test: it calls
 * StandIn.pauseFrames, moves the device clock to real time so opening dates fall on today, and
 * grants storage permissions so downloads can write their file. tabTitles reads the labels the tab
 * strip renders.
 */
package com.galnelix.app5ksy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.fragment.FullScreenDlgFragment;
import com.galnelix.app5ksy.fragment.PayIndentFramgent;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galnelix.app5ksy.StandIn.first;
import static com.galnelix.app5ksy.StandIn.frame;
import static com.galnelix.app5ksy.StandIn.frames;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * StandIn's rule wraps every test in this class, so each test runs inside whatever set-up and
     * tear-down that rule provides.
     */
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() throws Exception {
        StandIn.pauseFrames();
        // The device's clock at the real time (Robolectric's starts at 1970): the open-server grid dates by it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The user has allowed storage when the page asked for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void ownGameShowsHeaderTabsDetailPageAndItsDialogs() throws Exception {
        final DetailActivity a = open(101, 0);
        // Game 101 builds its open-server grid and its news line only after loading, so the test
        // waits for both before it reads any of them.
        frames(() -> a.findViewById(R.id.item_detail_kaifu_gv) != null && a.findViewById(R.id.item_view_notice_zx_title) != null);

        assertEquals("星辰传说", text(a, R.id.app_detail_info_tv_name));
        assertEquals("8.5折", text(a, R.id.item_detail_info_zhe));
        // Each tab label carries its list's size in brackets. The two openings, two gifts and two
        // coupons are counted again further down, so the labels and the lists must agree.
        assertEquals(Arrays.asList("详情", "开服(2)", "礼包(2)", "代金券(2)"), tabTitles(a));
        GridView openings = a.findViewById(R.id.item_detail_kaifu_gv);
        // This count of 2 matches the "(2)" on the openings tab.
        assertEquals(2, openings.getCount());
        // Today's opening, dated by the stand-in in the app's zone, is labelled as today's.
        assertEquals("双线3服  今天  10:00", ((TextView) openings.getAdapter().getView(0, null, openings)
                .findViewById(R.id.item_detail_kaifu_tv_title)).getText().toString());
        assertEquals("星辰传说新服今日开启", text(a, R.id.item_view_notice_zx_title));

        // Screenshots: the second one opens the full-screen viewer on that picture.
        LinearLayout gallery = (LinearLayout) a.findViewById(R.id.item_detail_pic_gallery);
        // Three screenshots are shown here, and the viewer's pager must hold the same three.
        assertEquals(3, gallery.getChildCount());
        ((ViewGroup) gallery.getChildAt(1)).getChildAt(0).performClick();
        // One frame lets the dialog fragment's show() take effect before StandIn.fragment looks it
        // up.
        frame();
        FullScreenDlgFragment viewer = StandIn.fragment(a, FullScreenDlgFragment.class);
        assertTrue(viewer.getDialog().isShowing());
        // first() picks the first ViewPager under the dialog's window, which is the picture pager.
        ViewPager pictures = first(viewer.getDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals(1, pictures.getCurrentItem());
        viewer.dismiss();

        // A tap on the description opens it.
        ((ViewGroup) a.findViewById(R.id.fl_des_container)).getChildAt(0).performClick();
        assertEquals("收起内容", text(a, R.id.app_detail_des_ts));

        // The discount note opens the banner picture; share reaches the share SDK (which cancels).
        a.findViewById(R.id.item_detail_safe_ll).performClick();
        // The latest dialog is the note that the tap on the discount line has just opened.
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        note.findViewById(R.id.item_dialog_mg_gb).performClick();
        // The note's close button dismisses it, so it is no longer showing.
        assertTrue(!note.isShowing());
        a.findViewById(R.id.home_fl_iv_xz).performClick();
        frame();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        // The gift and coupon pages list the game's two of each.
        ((ViewPager) a.findViewById(R.id.act_detail_viewPager)).setCurrentItem(3);
        frames(() -> a.findViewById(R.id.fragment_lb_lv) != null && a.findViewById(R.id.fragment_cash_coupon) != null);
        assertEquals(2, ((ListView) a.findViewById(R.id.fragment_lb_lv)).getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.fragment_cash_coupon)).getCount());

        // The news line opens the news page with the item's url.
        a.findViewById(R.id.item_view_notice_zx_title).performClick();
        // next() returns the next activity intent the page started, here the one from the tap on
        // the news line.
        Intent news = next();
        assertEquals(NewDeatialActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://www.gamesite.example/news/1001.html", news.getStringExtra("url"));
    }

    @Test
    public void gameOfAnotherPlatformShowsRechargeThenDetail() throws Exception {
        // Game 110 comes from another platform, so its tabs put recharge before detail.
        final DetailActivity a = open(110, 0);
        frames(() -> a.findViewById(R.id.fragment_pay_indent_tv_submit) != null
                && a.findViewById(R.id.app_detail_des_tv_des) != null);

        assertEquals(Arrays.asList("充值", "详情"), tabTitles(a));
        assertEquals("游戏来源：合作平台", text(a, R.id.app_detail_info_tv_source));
        assertEquals("6.0折", text(a, R.id.item_detail_info_zhe));
        // The first page of the pager is the recharge fragment, which matches the tab order
        // checked above.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof PayIndentFramgent);
        // No discount note for another platform's game.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fl_safe_container)).getChildCount());
    }

    @Test
    public void downloadStartedByTheCallerFinishesAndInstalls() throws Exception {
        // As the event and news pages open it: "download" -1 starts the download at once.
        final DetailActivity a = open(101, -1);
        frames(() -> a.findViewById(R.id.item_app_doad_btn) != null);
        final TextView button = (TextView) a.findViewById(R.id.item_app_doad_btn);
        // Not on Wi-Fi: the user confirms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲,当前网络处于非WIFI状态,确定下载吗?", shadowOf(confirm).getMessage().toString());
        // Confirming with the positive button lets the download go ahead on a non-Wi-Fi network.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The button's label changes to the install text once the file is complete, so the test
        // waits on that text.
        frames(() -> "安装".contentEquals(button.getText()));
        File apk = new File(FileUtils.getDir("apk"), "com.gamesite.xingchen.apk");
        // The finished file is 24576 bytes, which is 24 × 1024.
        assertEquals(24576, apk.length());
        assertEquals("com.gamesite.xingchen",
                DataSupport.findFirst(DetailBean.GetGameInfoResultBean.class)._pack);

        // A second later the installer is asked to open the file.
        StandIn.downloadsEnded();
        // The installer intent is posted with a delay, so the main looper is advanced by a full
        // 1000 ms before next() can see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over as a content: address under the app's own authority and its
        // cache/apk path, not as a file path.
        assertEquals("content://com.galnelix.app5ksy/cache/apk/com.gamesite.xingchen.apk", install.getData().toString());
    }

    /** A game the server does not know: the page shows its error state with a retry. */
    @Test
    public void unknownGameShowsTheErrorPage() {
        final DetailActivity a = open(987654, 0);
        // The test passes only once the retry button both exists and is shown.
        frames(() -> a.findViewById(R.id.error_btn_retry) != null && a.findViewById(R.id.error_btn_retry).isShown());
    }

    /**
     * setup() takes the activity through create, start and resume, so the page has begun loading
     * by the time it is returned.
     */
    private static DetailActivity open(int gid, int download) {
        Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("download", download);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static List<String> tabTitles(DetailActivity a) {
        // The tab container's first child is the strip, which holds one TextView per tab. A child
        // of any other type would fail the cast below.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.act_detail_tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
