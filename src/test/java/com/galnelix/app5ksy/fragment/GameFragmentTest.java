/*
 * Exercises the home feed of MainActivity: the header rows (search, carousel, modules, sort bar),
 * the floating service icon, sorting, paging, pull-to-refresh, the coupon pop-up and the error
 * page. feed() builds the activity, waits until the radio group is shown and the list has games,
 * then clears started activities so started() reports only what each test causes. The fields app,
 * main and list are shared by the helpers: header(row) builds a header view at a fixed list
 * position, rows() unwraps the adapter to reach game rows and the footer. Backend.stop and
 * StandIn.serve take the server away and bring it back for the error-page test.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.BTActivity;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.H5Activity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.RankingListActivity;
import com.galnelix.app5ksy.activity.SeekActivity;
import com.galnelix.app5ksy.activity.SnatchShopActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.holder.HomePictureHolder;
import com.galnelix.app5ksy.uitls.SPUtils;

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

import java.util.Arrays;
import java.util.List;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    // Header rows of the feed: the list's pull header, then search, carousel, modules, sort bar.
    private static final int SEARCH = 1;
    private static final int CAROUSEL = 2;
    private static final int MODULES = 3;
    private static final int SORT = 4;

    private Application app;
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with the "is_finish" preference set to false.
        SPUtils.putBoolean(app, "is_finish", false);
    }

    /** The home feed as the start reaches it: past MainActivity's splash, the first rows shown. */
    private void feed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.passing(() -> {
            // The list is looked up again on every poll, since main_lv may not exist on the first
            // passes.
            list = main.findViewById(R.id.main_lv);
            return main.findViewById(R.id.main_rg).isShown() && list != null && !games().isEmpty();
        });
        // Launches made during start-up are dropped, so started() sees only the tests' own.
        shadowOf(app).clearNextStartedActivities();
    }

    private View header(int row) {
        // A null convertView makes the adapter build a new view for the position; positions count
        // the headers.
        return list.getAdapter().getView(row, null, list);
    }

    private ListAdapter rows() {
        // The wrapped adapter holds the game rows and footer without the header offset.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private List<String> games() {
        return StandIn.games(list);
    }

    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when no activity was started, so a missing launch fails on the assertion instead of
        // a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void searchCarouselModulesAndTheServiceIconOpenTheirScreens() {
        feed();
        View search = header(SEARCH);
        assertEquals("搜索游戏名称", ((TextView) search.findViewById(R.id.search_tv)).getText().toString());
        tap(search);
        assertEquals(SeekActivity.class.getName(), started());

        View carousel = header(CAROUSEL);
        // The banner's first child is the ViewPager, and it holds four pictures.
        assertEquals(4, ((ViewPager) ((ViewGroup) carousel.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        HomePictureHolder pictures = (HomePictureHolder) carousel.getTag();
        // Picture 1 opens the detail of game 102, passed as "gid".
        pictures.onPageClick(carousel, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("gid", 0));
        // The third picture is a game task, which needs a signed-in user.
        pictures.onPageClick(carousel, 2);
        assertEquals(LoginActivity.class.getName(), started());
        StandIn.login("seller01", "123456");
        pictures.onPageClick(carousel, 2);
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(GameTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // The task id and the signed-in user's id go to GameTaskDetailActivity as "id" and "_uid".
        assertEquals(401, task.getIntExtra("id", 0));
        assertEquals(10001, task.getIntExtra("_uid", 0));
        // The fourth leads to the welfare zone (_place 4).
        pictures.onPageClick(carousel, 3);
        assertEquals(SnatchShopActivity.class.getName(), started());

        View modules = header(MODULES);
        assertEquals("热门推荐", ((TextView) modules.findViewById(R.id.home_me_tv_huodong)).getText().toString());
        int[] tiles = {R.id.home_me_kaifu, R.id.home_me_fenxiang, R.id.home_me_xiaomi, R.id.home_me_duobao};
        Class<?>[] screens = {RankingListActivity.class, BTActivity.class, H5Activity.class, WealTaskActivity.class};
        // Tiles and screens are paired by index, so both arrays must stay in the same order.
        for (int i = 0; i < tiles.length; i++) {
            tap(modules.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), started());
        }
        // 热门推荐 opens banner 10's page.
        tap(modules.findViewById(R.id.home_me_ll_huodong));
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(NewDeatialActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("http://www.gamesite.example/hot.html", hot.getStringExtra("url"));

        // The floating service icon follows banner 13: a help page (_place 2).
        tap(main.findViewById(R.id.home_qq));
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(NewDeatialActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(2, help.getIntExtra("ID", 0));
        assertEquals("http://www.gamesite.example/kf.html", help.getStringExtra("url"));
    }

    /** Without a banner for the modules row, the home screen shows all the same and 热门推荐 opens the fallback page. */
    @Test
    public void withoutAModulesBannerHotOpensTheFallbackPage() {
        // With banner 10 dropped, "热门推荐" has no page of its own and opens the fallback URL.
        StandIn.dropBanners(10);
        feed();
        tap(header(MODULES).findViewById(R.id.home_me_ll_huodong));
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(NewDeatialActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("http://www.portal.example/", hot.getStringExtra("url"));
    }

    @Test
    public void theSortBarOrdersNewestHotAndByDiscount() {
        feed();
        // Newest is the BT games' list.
        assertEquals(Arrays.asList("末日求生BT", "神魔BT版"), games());

        View sort = header(SORT);
        tap(sort.findViewById(R.id.item_home_selector_tv_hot));
        // Six rows mark the hot order as loaded; the newest order lists only two.
        StandIn.until(() -> games().size() == 6);
        // Hottest first, BT versions left out.
        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "热血传奇", "仙剑奇缘", "三国志战略", "武侠江湖"), games());

        // The combined query first lists in the server's order, then offers the discount orders.
        tap(sort.findViewById(R.id.item_home_selector_fl_query));
        StandIn.until(() -> games().get(0).equals("星辰传说") && games().get(1).equals("龙城霸业") && games().get(2).equals("仙剑奇缘"));
        tap(sort.findViewById(R.id.item_home_selector_fl_query));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.home_btnPriceLowest).performClick();
        // Choosing an order closes the pop-up before the list reloads.
        assertFalse(popup.isShowing());
        StandIn.until(() -> games().get(0).equals("仙剑奇缘"));
        assertEquals(Arrays.asList("仙剑奇缘", "龙城霸业", "武侠江湖", "Galaxy Racer", "星辰传说", "热血传奇"), games());
        // The chosen order's name replaces the query label on the sort bar.
        assertEquals("折扣由低到高", ((TextView) sort.findViewById(R.id.item_home_selector_tv_query)).getText().toString());
    }

    @Test
    public void pullToRefreshAndLoadMoreUpToTheLastPage() {
        feed();
        tap(header(SORT).findViewById(R.id.item_home_selector_tv_hot));
        StandIn.until(() -> games().size() == 6);

        // The footer row coming into view loads the next page; page 2 is the last.
        ListAdapter rows = rows();
        // Building the footer row's view is what triggers the next page, taking the list from 6 to
        // 8 rows.
        rows.getView(rows.getCount() - 1, null, list);
        StandIn.until(() -> games().size() == 8);
        assertEquals(Arrays.asList("Galaxy Racer", "精品合集"), games().subList(6, 8));
        // A request past page 2 only shows a toast; the count must stay 8 once the looper is idle.
        rows.getView(rows.getCount() - 1, null, list);
        StandIn.toast("没有更多数据");
        StandIn.until(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(8, games().size());

        // Pulled down from the top, the list loads its first page again.
        list.setSelection(0);
        long t = SystemClock.uptimeMillis();
        // The gesture presses at y 50, moves from 60 to 400 in steps of 20 and lifts at 400, a
        // pull of 350 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 400; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // The refresh replaces the list with page 1 of the hot order, six rows again.
        StandIn.until(() -> games().size() == 6);

        // Paged again, then another order: that one starts from its own first page.
        rows().getView(rows().getCount() - 1, null, list);
        StandIn.until(() -> games().size() == 8);
        tap(header(SORT).findViewById(R.id.item_home_selector_tv_newest));
        // A new order resets paging, so the list drops below eight to its own first page.
        StandIn.until(() -> games().size() < 8);
        assertEquals(Arrays.asList("末日求生BT", "神魔BT版"), games());
    }

    @Test
    public void theCouponPopupAsksForALoginThenClaims() {
        feed();
        View coupon = main.findViewById(R.id.home_timg);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        // The daily dialog is kept so the wait below can tell the coupon offer apart from it.
        Dialog daily = ShadowDialog.getLatestDialog();
        tap(coupon);
        StandIn.until(() -> ShadowDialog.getLatestDialog() != daily && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // Without a session the offer's button opens LoginActivity and the offer stays open.
        offer.findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        StandIn.login("player01", "123456");
        offer.findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        StandIn.until(() -> !offer.isShowing());
        assertEquals(View.GONE, coupon.getVisibility());
        // A successful claim hides the coupon icon and stores "COUPONS_RECEIVE" as true.
        assertTrue(SPUtils.getBoolean(app, "COUPONS_RECEIVE"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryLoads() {
        // The server is stopped before the activity starts, so the first loads fail.
        Backend.stop();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.passing(() -> {
            View error = main.findViewById(R.id.error_btn_retry);
            return main.findViewById(R.id.main_rg).isShown() && error != null && error.isShown();
        });
        // Other loads of the start may toast after it.
        assertTrue(ShadowToast.showedToast("无网络,请检查网络连接设置"));

        // The server is back before retry, so the retry's load can fill the list.
        StandIn.serve();
        main.findViewById(R.id.error_btn_retry).performClick();
        StandIn.until(() -> {
            list = main.findViewById(R.id.main_lv);
            return list != null && list.isShown() && !games().isEmpty();
        });
        // Once games are listed, the retry button is no longer shown.
        assertFalse(main.findViewById(R.id.error_btn_retry).isShown());
    }
}
