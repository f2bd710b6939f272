/*
 * Tests the shop zone screen: its carousel, notice strip, product grid and link row, and how a
 * product tap is routed by session, bound phone and installed shop app. zone() builds the activity
 * and waits until the grid has exactly two cells, and product() clicks the inner layout of one
 * cell. Every route is checked through the next started Intent.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.view.NoticeView;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.first;
import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // room for the product grid under the carousel
public class SnatchShopActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private static SnatchShopActivity zone() {
        SnatchShopActivity a = Robolectric.buildActivity(SnatchShopActivity.class).setup().get();
        // The grid must exist before it is counted, and it must have exactly two children, because
        // the tests tap cells 0 and 1.
        StandIn.until(() -> a.findViewById(R.id.gv) != null && ((GridView) a.findViewById(R.id.gv)).getChildCount() == 2);
        return a;
    }

    /** Taps the product in grid cell k. */
    private static void product(SnatchShopActivity a, int k) {
        // Clicks the view inside the cell, not the GridView item, so the tap goes through that
        // view's own click handling.
        click(((GridView) a.findViewById(R.id.gv)).getChildAt(k).findViewById(R.id.item_snatch_shop_tv_gv_ll));
    }

    @Test
    public void theZoneShowsItsCarouselNoticesAndTopProductsWhichOpenTheirPagesOrTheShopApp() {
        // seller01 gets straight through to a product page, while player01 in the other test gets
        // the bind dialog instead.
        StandIn.login("seller01", "123456");
        SnatchShopActivity a = zone();
        TextView name = ((GridView) a.findViewById(R.id.gv)).getChildAt(0).findViewById(R.id.item_snatch_shop_tv_gv_tv);
        assertEquals("10元话费", name.getText().toString());
        // The notice view's first child holds the notice currently shown.
        TextView notice = (TextView) first(a.getWindow().getDecorView(), NoticeView.class).getChildAt(0);
        assertEquals("夺宝商城每日10点上新", notice.getText().toString());
        assertTrue(a.findViewById(R.id.item_snatch_shop_ll).isShown());

        // The carousel's page opens the game it names.
        ViewPager pages = first(first(a.getWindow().getDecorView(), MZBannerView.class), ViewPager.class);
        // The carousel's pages are the children of the ViewPager nested inside MZBannerView.
        pages.getChildAt(0).performClick();
        assertEquals(101, next().getIntExtra("gid", 0));

        // A product with a bound phone opens its page as the signed-in user.
        product(a, 0);
        Intent page = next();
        assertEquals(NewDeatialActivity.class.getName(), page.getComponent().getClassName());
        // The default of -1 makes the check fail if the ID extra is missing.
        assertEquals(1, page.getIntExtra("ID", -1));
        assertEquals("http://www.gamesite.example/shop/p1.html?pid=1", page.getStringExtra("url"));

        // A shop product opens in the shop's app when it is installed, else as a plain page.
        product(a, 1);
        // While the shop package is absent, product 1 opens as a plain page with ID 0.
        assertEquals(0, next().getIntExtra("ID", -1));
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.taobao.taobao";
        // Registering a PackageInfo under that package name is enough for the screen to see the
        // app as installed. Its detail activity then gets the item Uri as data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shop);
        product(a, 1);
        Intent app = next();
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", app.getComponent().getClassName());
        assertEquals(Uri.parse("http://shop.gamesite.example/item/3"), app.getData());

        // The links under the notices: the flash sale (1), the shop (2) and the guide.
        click(a.findViewById(R.id.item_snatch_shop_tv_snatch));
        // The two links differ only in their id extra, 1 and 2.
        assertEquals(1, next().getIntExtra("id", 0));
        click(a.findViewById(R.id.item_snatch_shop_tv_baby));
        assertEquals(2, next().getIntExtra("id", 0));
        click(a.findViewById(R.id.item_snatch_shop_tv_strategy));
        assertEquals(SantchStrategyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void withoutAPhoneTheBindDialogComesAndWithoutASessionLogIn() {
        SnatchShopActivity signedOut = zone();
        // With no one signed in, a product tap goes to the log-in screen before any phone check.
        product(signedOut, 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        StandIn.login("player01", "123456");
        // A new zone is built after logging in as player01, whose account has no bound phone, so
        // the tap opens the bind dialog.
        SnatchShopActivity a = zone();
        product(a, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_bind_phone_dunp).performClick();
        assertEquals(BindPhoneActivity.class.getName(), next().getComponent().getClassName());
    }
}
