/*
 * Exercises the listing screen as the lists open it, with a gameOrderId extra and a buyer or
 * seller logged in. It covers the detail, the favourite toggle, the picture viewer and the game
 * download. It also covers counter-offers through a popup, buying through the rules dialog and a
 * cashier page, and the cases where buying or offering is withheld. A last test checks that
 * opening from a message marks it read. The Config installs PostingWebView so the form the cashier
 * page posts is captured; buy then posts that form itself through StandIn.post and returns the
 * page text. Server state is read back with protocol classes: the order status, the favourite
 * state and the unread message count.
 */
package com.galnelix.app5ksy.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.protocol.CheckOrderStatusProtocol;
import com.galnelix.app5ksy.protocol.CheckStatusProtocol;
import com.galnelix.app5ksy.protocol.GetMessageCountProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static com.galnelix.app5ksy.StandIn.post;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.text;
import static com.galnelix.app5ksy.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A listing as the lists open it: favourite, pictures, the game, counter-offer and buying. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaleDetailActivityTest.PostingWebView.class)
public class SaleDetailActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Keeps the form a WebView was asked to post, which Robolectric's WebView does not send: the
     * test then loads that page from the stand-in as the WebView would.
     */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * These hold the last url and form passed to postUrl; both stay null until a WebView
         * posts.
         */
        String url;
        byte[] form;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.form = postData;
        }
    }

    /** Opens a listing with the intent the lists build, and waits for its page. */
    private static SaleDetailActivity open(int gameOrderId) {
        // This is the same extra the lists put on the intent; only gameOrderId is needed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class);
        intent.putExtra("gameOrderId", gameOrderId);
        return open(intent);
    }

    private static SaleDetailActivity open(Intent intent) {
        // The start waits on the buy button, which each test either taps or reads.
        return start(SaleDetailActivity.class, intent, R.id.act_sale_detail_btn);
    }

    private static int status(int gameOrderId) throws IOException {
        // This asks the server for the order's status code, sending the id as text; the tests
        // expect 1 both before and after an unpaid visit to the cashier.
        return new CheckStatusProtocol().loadDataFromNet(gameOrderId + "").CheckStatusResult;
    }

    /** Taps buy, agrees to the buyer rules and loads the cashier page as the WebView would. */
    private static String buy(SaleDetailActivity a) throws IOException {
        a.findViewById(R.id.act_sale_detail_btn).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("买家须知", ((TextView) rules.findViewById(R.id.item_dialog_sale_account_submit_tv_title)).getText());
        // Agreeing in the rules dialog is what launches WebSaleChangeActivity.
        rules.findViewById(R.id.item_dialog_sale_account_submit_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebSaleChangeActivity.class.getName(), next.getComponent().getClassName());
        WebSaleChangeActivity web = start(WebSaleChangeActivity.class, next, R.id.act_web_change_wv);
        // Shadow.extract returns the PostingWebView; its captured url and form, read as UTF-8, are
        // posted to get the cashier page's text.
        PostingWebView posted = Shadow.extract(web.findViewById(R.id.act_web_change_wv));
        return post(posted.url, new String(posted.form, StandardCharsets.UTF_8));
    }

    @Test
    public void listingShowsItsDetailFavouritesOpensThePicturesAndDownloadsTheGame() throws IOException {
        StandIn.login("player01", "123456");
        SaleDetailActivity a = open(3001);
        assertEquals("星辰传说", text(a, R.id.act_sale_detail_tv_name));
        assertEquals("所在区服：双线1服", text(a, R.id.act_sale_detail_tv_server));
        // The price shows with a currency sign and one decimal, 50.0 for a 50 yuan listing.
        assertEquals("￥ 50.0", text(a, R.id.act_sale_detail_tv_money));
        assertEquals("立即购买", text(a, R.id.act_sale_detail_btn));

        CheckBox collect = a.findViewById(R.id.act_sale_detail_cb_collect);
        collect.performClick();
        toast("收藏成功");
        assertTrue(collect.isChecked());
        // The server's favourite state for the path 10002/3001 reads 1 after favouriting and -1
        // after the favourite is removed.
        assertEquals(1, new CheckOrderStatusProtocol().loadDataFromNet("10002/3001").CheckOrderStatusResult);
        StandIn.until(() -> true);
        collect.performClick();
        toast("取消收藏成功");
        assertFalse(collect.isChecked());
        assertEquals(-1, new CheckOrderStatusProtocol().loadDataFromNet("10002/3001").CheckOrderStatusResult);

        // the second picture opens the full-screen viewer on it
        GridView pictures = a.findViewById(R.id.act_sale_detail_iv_gv);
        assertEquals(2, pictures.getCount());
        pictures.getChildAt(1).findViewById(R.id.imageView).performClick();
        // The viewer is a DialogFragment added on a later looper pass, so the test waits until it
        // is present.
        StandIn.until(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        Dialog viewer = ((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getDialog();
        // The pager is the first child of the first child of the dialog's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(viewer.isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer opens on the tapped picture, index 1 of 2.
        assertEquals(1, pager.getCurrentItem());

        // the game of another listing (DownloadManager keeps each package's state for the process)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SaleDetailActivity b = open(3002);
        TextView game = b.findViewById(R.id.item_sale_doad_btn);
        assertEquals("下载", game.getText().toString());
        game.performClick();
        // on mobile data (Robolectric's network) the download waits for the user's yes
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_comfirm).performClick();
        // The label changes from download to install once the package has finished downloading.
        StandIn.until(() -> "安装".equals(game.getText().toString()));
    }

    @Test
    public void counterOfferUnderSixYuanNotANumberOrUnderTheLowestIsRefused() {
        StandIn.login("player01", "123456");
        SaleDetailActivity a = open(3001);
        a.findViewById(R.id.act_sale_detail_iv_dicker).performClick();
        PopupWindow dicker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText price = dicker.getContentView().findViewById(R.id.pop_dicker_et);
        View send = dicker.getContentView().findViewById(R.id.pop_dicker_btn);

        price.setText("5");
        send.performClick();
        // Five is below the 6.0 minimum that the screen checks itself.
        toast("亲，期望价格不能低于6.0元");
        // the lowest the seller takes is 40 yuan
        price.setText("39");
        send.performClick();
        // 39 passes the screen's own 6.0 check but is refused by the server, whose lowest accepted
        // price is 40.
        toast("提供失败，请重新提交");
        price.setText(".");
        // A lone decimal point is not a number and gets the same below-6.0 toast as 5.
        send.performClick();
        toast("亲，期望价格不能低于6.0元");
        // Refusals keep the popup open; only the accepted 45 closes it.
        assertTrue(dicker.isShowing());
        price.setText("45");
        send.performClick();
        toast("提交成功");
        assertFalse(dicker.isShowing());
    }

    @Test
    public void buyingShowsTheRulesThenTheCashierAndEndsUnpaid() throws IOException {
        StandIn.login("player01", "123456");
        SaleDetailActivity a = open(3001);
        String cashier = buy(a);
        // The page text is the assertion message, so a failure shows what the cashier returned;
        // 50.00 matches the listing price.
        assertTrue(cashier, cashier.contains("待支付 50.00 元"));
        // Just reaching the cashier leaves the order status unchanged.
        assertEquals(1, status(3001));
    }

    @Test
    public void ownSoldOrFixedPriceListingsAreNotBoughtOrCounterOffered() throws IOException {
        StandIn.login("seller01", "123456");
        SaleDetailActivity own = open(3001);
        // The offer icon is hidden on the seller's own listing, yet buying still reaches the
        // cashier, whose page then refuses it.
        assertEquals(View.GONE, own.findViewById(R.id.act_sale_detail_iv_dicker).getVisibility());
        String cashier = buy(own);
        assertTrue(cashier, cashier.contains("不能购买自己出售的角色"));
        assertEquals(1, status(3001));

        // Logging in again switches the session to the buyer.
        StandIn.login("player01", "123456");
        SaleDetailActivity fixed = open(3002);
        // Listing 3002 is fixed price, so it shows no offer icon either.
        assertEquals(View.GONE, fixed.findViewById(R.id.act_sale_detail_iv_dicker).getVisibility());
        SaleDetailActivity sold = open(3003);
        assertEquals("角色已出售", text(sold, R.id.act_sale_detail_btn));
        sold.findViewById(R.id.act_sale_detail_btn).performClick();
        assertEquals("亲，该角色已被购买", ShadowToast.getTextOfLatestToast());
        // A sold listing only shows a toast and starts no activity.
        assertNull(shadowOf(sold).getNextStartedActivity());
    }

    @Test
    public void openedFromAMessageMarksTheMessageRead() throws IOException {
        StandIn.login("seller01", "123456");
        // User 10001 has one unread message before the listing opens.
        assertEquals(1, new GetMessageCountProtocol().loadDataFromNet("10001").GetMessageCountResult);
        // as the message list opens a trade message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class);
        intent.putExtra("gameOrderId", 3001);
        intent.putExtra("isRead", 1);
        intent.putExtra("id", 1);
        open(intent);
        // Opening with the "isRead" and "id" extras makes the screen mark that message read, so
        // the count drops from 1 to 0.
        assertEquals(0, new GetMessageCountProtocol().loadDataFromNet("10001").GetMessageCountResult);
    }
}
