/*
 * Checks FreeSnatchActivity's product grids for the sale (id 1) and the shop (id 2), the earning
 * guide page, and what tapping a product requires. grid() opens the activity with an id and waits
 * until the pager's first page, a GridView, has cells. page() returns that grid, or null while the
 * pager is missing or empty, and product() taps a cell's clickable area. The tall-screen qualifier
 * leaves room for the grid's cells to be laid out, so getChildAt can find them.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // room for the product grid under the carousel
public class FreeSnatchActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The grid of sale (id 1) or shop (id 2) products as the welfare zone's links open it. */
    private static FreeSnatchActivity grid(int id) {
        FreeSnatchActivity a = Robolectric.buildActivity(FreeSnatchActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Products arrive after setup, so grid() returns only once the first page has at least one
        // cell.
        StandIn.until(() -> page(a) != null && page(a).getChildCount() > 0);
        return a;
    }

    private static GridView page(FreeSnatchActivity a) {
        ViewPager pager = a.findViewById(R.id.act_free_snatch_vp);
        // Returning null while the pager is absent or has no pages lets the wait in grid() poll
        // without a NullPointerException.
        return pager == null || pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0);
    }

    private static void product(FreeSnatchActivity a, int k) {
        click(page(a).getChildAt(k).findViewById(R.id.item_snatch_shop_tv_gv_ll));
    }

    @Test
    public void theSaleAndTheShopShowTheirTypesAsTabsAndTheirProductsAsGrids() {
        FreeSnatchActivity sale = grid(1);
        assertEquals("特卖场", text(sale, R.id.home_tv_sousuo));
        ViewPager pager = sale.findViewById(R.id.act_free_snatch_vp);
        // The sale has two product types, so the pager has two pages, and the title of page 1
        // names the second type.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("数码", pager.getAdapter().getPageTitle(1));
        assertEquals("游戏手柄", ((TextView) page(sale).getChildAt(1).findViewById(R.id.item_snatch_shop_tv_gv_tv)).getText().toString());

        FreeSnatchActivity shop = grid(2);
        assertEquals("商城", text(shop, R.id.home_tv_sousuo));
        assertEquals("兑换", ((ViewPager) shop.findViewById(R.id.act_free_snatch_vp)).getAdapter().getPageTitle(0));
        assertEquals("￥ 500", ((TextView) page(shop).getChildAt(0).findViewById(R.id.item_snatch_shop_gv_tv_money)).getText().toString());

        // The guide the zone links to: the earning guide page, no game to download.
        SantchStrategyActivity guide = start(SantchStrategyActivity.class, null, R.id.act_santch_strategy_wb);
        assertEquals("赚钱攻略", ((TextView) guide.findViewById(R.id.home_tv_sousuo)).getText().toString());
        assertEquals("http://www.game-portal.example/dbindex.html",
                shadowOf((WebView) guide.findViewById(R.id.act_santch_strategy_wb)).getLastLoadedUrl());
        // The download control is not visible, either gone or invisible, because the guide names
        // no game.
        assertTrue(guide.findViewById(R.id.act_santch_strategy_down_load).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aProductNeedsASessionAndABoundPhone() {
        // With no session, tapping a product opens LoginActivity.
        product(grid(2), 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        StandIn.login("player01", "123456");
        // Logged in as player01, the tap shows a dialog whose button leads to BindPhoneActivity
        // instead.
        product(grid(2), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        assertEquals(BindPhoneActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withABoundPhoneAProductOpensItsPageSignedIn() {
        StandIn.login("seller01", "123456");
        // seller01 passes both checks, so tapping cell 1 of the sale grid opens the product's own
        // page with its "ID" and "url" extras.
        product(grid(1), 1);
        Intent page = next();
        assertEquals(NewDeatialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("ID", -1));
        assertEquals("http://www.gamesite.example/shop/p2.html?pid=2", page.getStringExtra("url"));
    }
}
