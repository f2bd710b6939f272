/*
 * Drives the deal tab of the home screen through browsing, sorting, publishing, counter-offers and
 * the my-trades pages, using the server's listings 3001, 3002 and 3003. deal opens the tab and
 * waits until the browse list and the my-trades pager both exist. Helpers read list rows as order
 * beans and build started screens from captured intents. back hands their results to the home
 * screen, and the game, sub-account and picture pickers all go through it. Publishing waits for
 * picture uploads through the UploadWait clock shadow, whose check setUp clears and a test sets
 * just before submitting.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.AddGameActivity;
import com.galnelix.app5ksy.activity.AddSaleAccountActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.NewDeatialActivity;
import com.galnelix.app5ksy.activity.SaleDetailActivity;
import com.galnelix.app5ksy.activity.TransactionDynamicsActivity;
import com.galnelix.app5ksy.bean.GameBean;
import com.galnelix.app5ksy.bean.SellAccountBean;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.protocol.BarginProtocol;
import com.galnelix.app5ksy.protocol.CheckOrderStatusProtocol;
import com.galnelix.app5ksy.protocol.CheckStatusProtocol;
import com.galnelix.app5ksy.protocol.SellAccountProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.junit.Before;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trading centre (deal tab) and its three pages, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountDealFragmentTest.UploadWait.class)
public class AccountDealFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * SystemClock as the publish task meets it on a device, where its long wait for the picture
     * uploads (on a pool thread) passes in real time: here it lasts until they came back.
     */
    @Implements(SystemClock.class)
    public static class UploadWait extends ShadowPausedSystemClock {
        /**
         * The check that long sleeps wait on. It is set before submitting and cleared in setUp, so
         * a sleep in another test is not held up. It is volatile because the sleep reads it on a
         * pool thread while the test thread writes it.
         */
        static volatile Callable<Boolean> uploaded;

        @Implementation
        protected static void sleep(long millis) {
            try {
                // Waits only for sleeps of a second or more, off the main looper, while a check is
                // set and still false. It waits at most 500 rounds of 20 ms, about 10 s of real
                // time. A 200 ms sleep, or any sleep on the main thread, goes straight through.
                for (int i = 0; i < 500 && millis >= 1000 && uploaded != null && Looper.myLooper() != Looper.getMainLooper()
                        && !uploaded.call(); i++) {
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                // A throwing check and an interrupted Thread.sleep both end here and fail the
                // sleeping task with a RuntimeException.
                throw new RuntimeException(e);
            }
            // Whatever the wait, the paused clock then moves on by the full requested time, as the
            // base shadow does.
            ShadowPausedSystemClock.sleep(millis);
        }
    }

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Starts each test with no upload check, so sleeps pass straight through until publish or
        // a test sets one.
        UploadWait.uploaded = null;
    }

    /** Starts the home screen, lets its splash (a returning user's) close and opens the deal tab. */
    private void deal() {
        // Written before the activity is built, so the value is in place when the home screen
        // starts.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_finish", false);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Waits until the main tab group is shown, after the splash has closed.
        StandIn.passing(() -> main.findViewById(R.id.main_rg).isShown());
        main.findViewById(R.id.main_deal).performClick();
        // The pager keeps all three pages; "my trades" can be shown once its view is loaded too.
        StandIn.until(() -> list().getAdapter() != null && main.findViewById(R.id.f_trade_success_vp) != null);
    }

    private ListView list() {
        // Returns an empty ListView while the browse list is not in the hierarchy yet, so the
        // waiting checks see no adapter and no rows instead of hitting null.
        ListView lv = main.findViewById(R.id.f_sell_account_lvp);
        return lv != null ? lv : new ListView(main);
    }

    private void tab(int i) {
        // The tab strip's first child holds one view per tab. Clicking child i selects tab i: 0
        // buy, 1 sell, 2 my trades, as the first test reads their labels.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.fragment_account_deal_tabs)).getChildAt(0);
        tabs.getChildAt(i).performClick();
        // Lets the main loop run, so the tab switch and any log-in redirect it causes happen
        // before the caller checks.
        StandIn.until(() -> true);
    }

    private int page() {
        // The current pager item shows which page a tab click really reached; without a log-in it
        // stays 0.
        return ((ViewPager) main.findViewById(R.id.fragment_account_deal_viewPager)).getCurrentItem();
    }

    private static List<SellAccountBean.GetUserGameOrderListResultBean> rows(ListView lv) {
        List<SellAccountBean.GetUserGameOrderListResultBean> out = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            Object o = lv.getItemAtPosition(i);
            // Skips items that are not listings, such as header rows, so sizes and orders count
            // listings only.
            if (o instanceof SellAccountBean.GetUserGameOrderListResultBean) {
                out.add((SellAccountBean.GetUserGameOrderListResultBean) o);
            }
        }
        return out;
    }

    private static List<Integer> ids(ListView lv) {
        List<Integer> out = new ArrayList<>();
        for (SellAccountBean.GetUserGameOrderListResultBean r : rows(lv)) {
            out.add(r.GameOrderId);
        }
        return out;
    }

    /** Taps the list row of one listing. */
    private static void open(ListView lv, int gameOrderId) {
        for (int i = 0; i < lv.getCount(); i++) {
            Object o = lv.getItemAtPosition(i);
            if (o instanceof SellAccountBean.GetUserGameOrderListResultBean
                    && ((SellAccountBean.GetUserGameOrderListResultBean) o).GameOrderId == gameOrderId) {
                // A fresh row view is built for the click, and position and id are both passed as
                // i.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        // Fails the test, naming the id, when no listing with that id is in the list.
        throw new AssertionError(gameOrderId + " not listed");
    }

    private static <T extends Activity> T follow(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected screen, then builds and starts that screen
        // from it, because Robolectric does not start activities on its own.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result a started screen finished with back to the home screen that asked. */
    private void back(Intent asked, Activity done) {
        assertTrue(done.isFinishing());
        // Passes the finished screen's result code and data to main as the answer to the intent it
        // started, the way the platform returns a result.
        shadowOf(main).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        StandIn.until(() -> true);
    }

    /** Taps the row of a picker list that shows the given text. */
    private static void pick(Activity picker, int listId, String name) {
        // The picker fills its list after loading, so the list is waited for before any row is
        // read.
        StandIn.until(() -> picker.findViewById(listId) != null);
        ListView l = picker.findViewById(listId);
        for (int i = 0; i < l.getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            // A row matches when any visible text in it equals the name exactly.
            if (texts(row).contains(name)) {
                l.performItemClick(row, i, i);
                return;
            }
        }
        // The failure message lists the list's visible texts.
        throw new AssertionError(name + " not in " + texts(l));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Collects visible TextView texts depth first. A hidden TextView adds nothing, groups are
        // searched whatever their own visibility, and Buttons count because they are TextViews.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private static int state(int gameOrderId) throws IOException {
        // Reads a listing's state from the server; the take-down check expects 4.
        return new CheckStatusProtocol().loadDataFromNet(gameOrderId + "").CheckStatusResult;
    }

    /** On the sell page: picks the played game and its sub-account in AddSaleAccountActivity. */
    private void pickGameAndAccount(String game, String account) {
        main.findViewById(R.id.fragment_purchase_account_rl_game).performClick();
        // Each picker is started for a result, and each request is taken from the shadow in order.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        AddSaleAccountActivity games = follow(AddSaleAccountActivity.class, asked.intent);
        pick(games, R.id.act_add_sale_account_lv, game);
        back(asked.intent, games);
        // The sub-account picker opens only once a game has been picked; the refusal test checks
        // the toast shown otherwise.
        main.findViewById(R.id.fragment_purchase_account_et_account).performClick();
        asked = shadowOf(main).getNextStartedActivityForResult();
        AddSaleAccountActivity accounts = follow(AddSaleAccountActivity.class, asked.intent);
        pick(accounts, R.id.act_add_sale_account_lv, account);
        back(asked.intent, accounts);
    }

    /** Adds a picture through ImageMainActivity, answering its system picker as a gallery would. */
    private void addPicture(String name) throws IOException {
        GridView grid = main.findViewById(R.id.fragment_purchase_account_gv);
        // With two pictures added the grid holds three cells, so the last cell is the one past the
        // pictures.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.sale_imageView).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9, asked.intent.getIntExtra("max", 0));
        ImageMainActivity picker = follow(ImageMainActivity.class, asked.intent);
        StandIn.until(() -> picker.findViewById(R.id.act_image_main_tv_ok) != null);
        // The image picker starts the system picker itself, and its request is answered below with
        // a file uri.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A blank 64 by 48 PNG in the app's cache dir gives the picker a real file to read.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Confirming closes the picker with its chosen pictures, which back hands to the sell
        // page.
        picker.findViewById(R.id.act_image_main_tv_ok).performClick();
        back(asked.intent, picker);
    }

    private PurchaseAccountFragment sellPage() {
        // The sell page is a child fragment of AccountDealFragment, so it is found through that
        // fragment's child manager, not through main's.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountDealFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof PurchaseAccountFragment) {
                        return (PurchaseAccountFragment) c;
                    }
                }
            }
        }
        throw new AssertionError("no sell page");
    }

    /** Fills the sell form with one picture, submits it and returns the newest listing. */
    private SellAccountBean.GetUserGameOrderListResultBean publish(String game, String account, String picture) throws IOException {
        pickGameAndAccount(game, account);
        type(R.id.fragment_purchase_account_et_area_clothing, "双线3服");
        type(R.id.fragment_purchase_account_et_money, "60");
        type(R.id.fragment_purchase_account_et_title, account + " 出售");
        type(R.id.fragment_purchase_account_et_des, "角色等级高，装备齐全，诚心出售。");
        addPicture(picture);
        PurchaseAccountFragment sell = sellPage();
        // image holds the uploaded pictures' addresses. The check waits until it differs from its
        // value before submit, so a second publish is not satisfied by the first one's images.
        String before = sell.image;
        UploadWait.uploaded = () -> !sell.image.equals(before);
        // Cleared so the toast check below can match only a toast from this submit.
        ShadowToast.reset();
        click(main.findViewById(R.id.fragment_purchase_account_btn));
        // The submit opens a confirm dialog, and the listing is sent only after its submit text is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_purchase_account_submit_tv).performClick();
        toast("提交成功,请等待审核");
        // The first entry of this listing query is taken as the newest listing.
        return new SellAccountProtocol().loadDataFromNet("1/0/1/20").GetUserGameOrderListResult.get(0);
    }

    private static void post(String op, String json) throws IOException {
        // Sends JSON straight to a server operation, to set up data before the screen loads.
        new BarginProtocol().post(Constants.URLS.BASEURL + op, json);
    }

    @Test
    public void tradingCentreShowsThreeTabsAndTheRulesAndSellingOrMyTradesNeedALogIn() {
        deal();
        assertEquals(Arrays.asList("买号", "卖号", "我的交易"), texts(main.findViewById(R.id.fragment_account_deal_tabs)));
        main.findViewById(R.id.fragment_account_deal_fl_back).performClick();
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDeatialActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("交易须知", rules.getStringExtra("title"));
        assertEquals("http://www.gamesite.example/trade_notice.html", rules.getStringExtra("url"));

        // Without a log-in, both the sell tab and the my-trades tab leave the pager on page 0 and
        // start LoginActivity.
        for (int i = 1; i <= 2; i++) {
            tab(i);
            assertEquals(0, page());
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // browsing itself needs no log-in, but sorting and opening a listing do
        assertEquals(2, rows(list()).size());
        main.findViewById(R.id.f_sell_account_fl_news).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        open(list(), 3001);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // After logging in, the same taps reach pages 1 and 2; the sell page's button is waited
        // for because its view loads later.
        StandIn.login("player01", "123456");
        tab(1);
        assertEquals(1, page());
        StandIn.until(() -> main.findViewById(R.id.fragment_purchase_account_btn) != null);
        tab(2);
        assertEquals(2, page());
    }

    @Test
    public void browseFiltersByGameFromAnAToZListShowsTradeNewsAndOpensAListing() {
        StandIn.login("player01", "123456");
        deal();
        // Without a filter, both listings show, with 3002 above 3001.
        assertEquals(Arrays.asList(3002, 3001), ids(list()));

        main.findViewById(R.id.f_sell_account_fl_game).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        AddGameActivity games = follow(AddGameActivity.class, asked.intent);
        StandIn.until(() -> games.findViewById(R.id.country_lvcountry) != null);
        ListView az = games.findViewById(R.id.country_lvcountry);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < az.getCount(); i++) {
            // Each game entry carries its sort letter, and the list must already be in letter
            // order.
            letters.add(((GameBean.GetAllGameListResultBean) az.getItemAtPosition(i)).getSortLetters());
        }
        List<String> sorted = new ArrayList<>(letters);
        Collections.sort(sorted);
        assertEquals(sorted, letters);
        // The letters must include D, G, L and X, so the list spans several letter groups.
        assertTrue(letters.toString(), letters.containsAll(Arrays.asList("D", "G", "L", "X")));
        pick(games, R.id.country_lvcountry, "龙城霸业");
        back(asked.intent, games);
        assertEquals("龙城霸业", text(R.id.f_sell_account_game));
        // Picking a game cuts the list down to its one listing, 3002; clearing brings both back
        // and resets the label.
        StandIn.until(() -> ids(list()).equals(Collections.singletonList(3002)));
        main.findViewById(R.id.f_sell_account_clear).performClick();
        StandIn.until(() -> ids(list()).size() == 2);
        assertEquals("选择游戏", text(R.id.f_sell_account_game));

        main.findViewById(R.id.f_sell_account_fl_succeed_deal).performClick();
        TransactionDynamicsActivity news = follow(TransactionDynamicsActivity.class, shadowOf(main).getNextStartedActivity());
        StandIn.until(() -> news.findViewById(R.id.act_transaction_dynamics_lvp) != null);
        // The news list must hold at least 3001, 3002 and 3003; other rows are allowed.
        assertTrue(ids(news.findViewById(R.id.act_transaction_dynamics_lvp)).containsAll(Arrays.asList(3001, 3002, 3003)));

        open(list(), 3001);
        Intent detail = next();
        assertEquals(SaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3001, detail.getIntExtra("gameOrderId", 0));
    }

    @Test
    public void sortsByNewestAndByPriceBothWays() throws IOException {
        // player01 lists a cheap account after the seed data: the newest and the cheapest
        post("PutUserGameOrder", "{\"ProductId\":2001,\"UserId\":10002,\"UserGameId\":511,\"AreaServer\":\"双线2服\","
                + "\"Price\":1000,\"IsCounterOffer\":1,\"MinPrice\":\"0\",\"Title\":\"星辰传说 新号\",\"Description\":\"新号出售，价格实惠。\","
                + "\"Images\":\"http://img.gamesite.example/trade/a.jpg\",\"State\":0}");
        StandIn.login("seller01", "123456");
        deal();
        // The cheap listing's id is assigned by the server, so it is read from the top row, where
        // the default order puts it.
        int cheap = ids(list()).get(0);
        assertEquals(Arrays.asList(cheap, 3002, 3001), ids(list()));
        String[] choices = {"价格由低到高", "价格由高到低", "最新发布"};
        int[] buttons = {R.id.btnPriceLowest, R.id.btnPriceTall, R.id.btnNewsIssue};
        // Expected orders by button: lowest price first gives cheap (Price 1000), then 3001, then
        // 3002, and highest first reverses that. Newest first gives cheap, 3002, 3001, the same as
        // the opening order.
        List<List<Integer>> orders = Arrays.asList(Arrays.asList(cheap, 3001, 3002), Arrays.asList(3002, 3001, cheap),
                Arrays.asList(cheap, 3002, 3001));
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.f_sell_account_fl_news).performClick();
            PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(sort.isShowing());
            // Each round opens the sort popup again, chooses one button and waits for the list to
            // reload in that order before checking the label.
            sort.getContentView().findViewById(buttons[i]).performClick();
            List<Integer> order = orders.get(i);
            StandIn.until(() -> ids(list()).equals(order));
            assertEquals(choices[i], text(R.id.f_sell_account_tv_news));
        }
    }

    @Test
    public void loggedInUserPublishesFindsAndFavouritesTheListingAndCounterOffersOnAnother() throws IOException {
        StandIn.login("player01", "123456");
        deal();
        tab(1);
        StandIn.until(() -> main.findViewById(R.id.fragment_purchase_account_btn) != null);
        pickGameAndAccount("星辰传说", "星辰玩家A");
        // The account field shows the sub-account and the game joined by an underscore.
        assertEquals("星辰玩家A_星辰传说", text(R.id.fragment_purchase_account_et_account));
        type(R.id.fragment_purchase_account_et_area_clothing, "双线2服");
        type(R.id.fragment_purchase_account_et_money, "200");
        // Fee example: 5% of 200 is 10, which is above the 5.0 minimum, so the seller gets 200 −
        // 10 = 190.0 coins.
        assertEquals("手续费5%(最低5.0元),售出可得190.0平台币", text(R.id.fragment_purchase_account_tv_money));
        // Ticking the checkbox makes the minimum counter-offer field required, so 150 is entered
        // for it.
        main.findViewById(R.id.f_purchase_account_cb_accept).performClick();
        type(R.id.f_purchase_account_et_min_money, "150");
        type(R.id.fragment_purchase_account_et_title, "星辰传说 30级战士");
        type(R.id.fragment_purchase_account_et_des, "角色30级，装备齐全，诚心出售。");
        addPicture("a");
        addPicture("b");
        // Two pictures plus one more cell make three grid entries.
        assertEquals(3, ((GridView) main.findViewById(R.id.fragment_purchase_account_gv)).getCount());

        PurchaseAccountFragment sell = sellPage();
        // Three comma-separated parts in image mark the uploads as finished.
        UploadWait.uploaded = () -> sell.image.split(",").length == 3;
        main.findViewById(R.id.fragment_purchase_account_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("*售出将获得190.0平台币，平台币不能提现",
                ((TextView) confirm.findViewById(R.id.item_dialog_purchase_account_submit_tv_explain)).getText().toString());
        confirm.findViewById(R.id.item_dialog_purchase_account_submit_tv).performClick();
        toast("提交成功,请等待审核");
        // A successful submit empties the form's title.
        assertEquals("", text(R.id.fragment_purchase_account_et_title));

        tab(0);
        StandIn.until(() -> ids(list()).size() == 3);
        // The new listing is the top row. Price 20000 is the 200 entered, stored as hundredths.
        SellAccountBean.GetUserGameOrderListResultBean mine = rows(list()).get(0);
        assertEquals("星辰传说 30级战士", mine.Title);
        assertEquals(20000, mine.Price);
        assertEquals(0, mine.IsCounterOffer);
        assertEquals(2, mine.Image.split(",").length);

        open(list(), mine.GameOrderId);
        SaleDetailActivity detail = follow(SaleDetailActivity.class, next());
        StandIn.until(() -> detail.findViewById(R.id.act_sale_detail_cb_collect) != null);
        // On one's own listing the counter-offer button is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.act_sale_detail_iv_dicker).getVisibility());
        detail.findViewById(R.id.act_sale_detail_cb_collect).performClick();
        toast("收藏成功");
        // The favourite is recorded on the server as status 1 for user 10002 and the new listing;
        // after removal the check gives -1, as the my-trades test shows.
        assertEquals(1, new CheckOrderStatusProtocol().loadDataFromNet("10002/" + mine.GameOrderId).CheckOrderStatusResult);

        open(list(), 3001);
        SaleDetailActivity other = follow(SaleDetailActivity.class, next());
        StandIn.until(() -> other.findViewById(R.id.act_sale_detail_iv_dicker) != null);
        // On another seller's listing, the counter-offer popup takes a price and reports success.
        other.findViewById(R.id.act_sale_detail_iv_dicker).performClick();
        PopupWindow dicker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) dicker.getContentView().findViewById(R.id.pop_dicker_et)).setText("45");
        dicker.getContentView().findViewById(R.id.pop_dicker_btn).performClick();
        toast("提交成功");
    }

    @Test
    public void publishingRefusesMissingFieldsAndTooLowOrShortValues() throws IOException {
        StandIn.login("player01", "123456");
        deal();
        tab(1);
        StandIn.until(() -> main.findViewById(R.id.fragment_purchase_account_btn) != null);
        View submit = main.findViewById(R.id.fragment_purchase_account_btn);
        // An empty form is refused with the all-fields-required toast before any other check.
        click(submit);
        assertEquals("亲,所有卖号条目信息不能为空哦", ShadowToast.getTextOfLatestToast());
        // a sub-account can only be picked after its game
        click(main.findViewById(R.id.fragment_purchase_account_et_account));
        assertEquals("亲，请先选择玩过的游戏", ShadowToast.getTextOfLatestToast());

        pickGameAndAccount("星辰传说", "星辰玩家A");
        type(R.id.fragment_purchase_account_et_area_clothing, "双线2服");
        // Fee example: 5% of 5 is 0.25, which is below the 5.0 minimum, so 5 − 5 leaves 0.0.
        type(R.id.fragment_purchase_account_et_money, "5");
        assertEquals("手续费5%(最低5.0元),售出可得0.0平台币", text(R.id.fragment_purchase_account_tv_money));
        type(R.id.fragment_purchase_account_et_title, "星辰传说");
        type(R.id.fragment_purchase_account_et_des, "角色三十级诚心出售");
        click(submit);
        // Still refused as incomplete while no picture has been added.
        assertEquals("亲,所有卖号条目信息不能为空哦", ShadowToast.getTextOfLatestToast());
        addPicture("a");
        main.findViewById(R.id.f_purchase_account_cb_accept).performClick();
        // With counter-offers accepted and price 5, the minimum field is checked in this order:
        // empty, then below 6, then, at 6, the price itself being below 6.
        String[][] steps = {
                {"", "亲,可接受最低还价不能为空哦"}, {"5", "亲,最低还价不能低于6元哦"},
                {"6", "亲,最低价格不能低于6元哦"}};
        for (String[] step : steps) {
            type(R.id.f_purchase_account_et_min_money, step[0]);
            click(submit);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        type(R.id.fragment_purchase_account_et_money, "60");
        // Fee example: 5% of 60 is 3, which is below the minimum, so 60 − 5 = 55.0.
        assertEquals("手续费5%(最低5.0元),售出可得55.0平台币", text(R.id.fragment_purchase_account_tv_money));
        click(submit);
        // The title length and then the description length are checked, each with its own toast.
        assertEquals("亲,标题要在10~100字之内哦", ShadowToast.getTextOfLatestToast());
        type(R.id.fragment_purchase_account_et_title, "星辰传说 30级");
        click(submit);
        assertEquals("亲,想去描述要在10~20字之内哦", ShadowToast.getTextOfLatestToast());
        // the seller's played account is not listed
        assertEquals(2, new SellAccountProtocol().loadDataFromNet("1/0/1/20").GetUserGameOrderListResult.size());
    }

    @Test
    public void myTradesListSoldOnSaleAndFavouriteListingsAndTakeDownOrUnfavourite() throws Exception {
        // Sets up an order for user 10001 on listing 3002 with State 2 before the screen loads.
        post("AddOrder", "{\"UserId\":10001,\"GameOrderId\":3002,\"State\":2}");
        StandIn.login("seller01", "123456");
        deal();
        tab(2);
        // The sold page is the first inner page, and it is waited for until it holds its one row.
        StandIn.until(() -> main.findViewById(R.id.f_have_sell_lvp) != null && ids(main.findViewById(R.id.f_have_sell_lvp)).size() == 1);
        assertEquals(Arrays.asList("我出售的", "我购买的", "我的收藏"), texts(main.findViewById(R.id.f_trade_success_tabs)));
        ListView sold = main.findViewById(R.id.f_have_sell_lvp);
        assertEquals(Collections.singletonList(3003), ids(sold));
        assertTrue(texts(sold).toString(), texts(sold).contains("已出售"));

        ViewPager pages = main.findViewById(R.id.f_trade_success_vp);
        // Switching the inner pager to page 1 loads the on-sale list.
        pages.setCurrentItem(1);
        StandIn.until(() -> main.findViewById(R.id.f_have_purchased_lvp) != null
                && ids(main.findViewById(R.id.f_have_purchased_lvp)).size() == 2);
        // A page loads again each time it is shown; an answer still on its way would bring rows back.
        StandIn.settle();
        ListView onSale = main.findViewById(R.id.f_have_purchased_lvp);
        assertEquals(Arrays.asList(3002, 3001), ids(onSale));
        // getChildAt counts header views, so adding 1 skips them and the first listing, which
        // gives the 3001 row.
        View row = onSale.getChildAt(onSale.getHeaderViewsCount() + 1);
        assertTrue(texts(row).contains("取消上架"));
        row.findViewById(R.id.item_have_sell_delete).performClick();
        toast("取消上架成功");
        // Taking 3001 down removes it from the list and sets its server state to 4.
        StandIn.until(() -> ids(onSale).equals(Collections.singletonList(3002)));
        assertEquals(4, state(3001));

        pages.setCurrentItem(2);
        StandIn.until(() -> main.findViewById(R.id.f_have_collect_lvp) != null
                && ids(main.findViewById(R.id.f_have_collect_lvp)).size() == 1);
        StandIn.settle();
        ListView favourites = main.findViewById(R.id.f_have_collect_lvp);
        // The one favourite row, right after the headers.
        row = favourites.getChildAt(favourites.getHeaderViewsCount());
        assertTrue(texts(row).contains("取消收藏"));
        // a second tap on these buttons within half a second (real time) is dropped as a double tap
        tap(row.findViewById(R.id.item_have_sell_delete));
        toast("取消收藏成功");
        assertTrue(ids(favourites).isEmpty());
        // The removed favourite was 3002: the server now answers -1 for user 10001 on it.
        assertEquals(-1, new CheckOrderStatusProtocol().loadDataFromNet("10001/3002").CheckOrderStatusResult);

        // coming back to my trades shows its three pages again
        tab(0);
        // Leaving for the buy tab and coming back must show the inner tab strip again with the
        // same three labels.
        tab(2);
        assertEquals(Arrays.asList("我出售的", "我购买的", "我的收藏"), texts(main.findViewById(R.id.f_trade_success_tabs)));
    }

    @Test
    public void aSecondListingCarriesOnlyItsOwnPictures() throws IOException {
        // seller01 took 3001 down: its account can be listed again
        new BarginProtocol().loadDataFromNet("UpdtaOrderStatus/3001/");
        StandIn.login("seller01", "123456");
        deal();
        tab(1);
        StandIn.until(() -> main.findViewById(R.id.fragment_purchase_account_btn) != null);
        // Both listings are published from the same sell page. publish's upload check compares
        // against the image value the first one left, so the second waits for its own upload.
        SellAccountBean.GetUserGameOrderListResultBean first = publish("仙剑奇缘", "仙剑逍遥", "a");
        SellAccountBean.GetUserGameOrderListResultBean second = publish("星辰传说", "星辰小号01", "b");
        assertEquals("星辰小号01 出售", second.Title);
        assertEquals(1, first.Image.split(",").length);
        assertEquals(1, second.Image.split(",").length);
        // Each listing keeps only its own single picture, so the second does not carry the first's
        // image address.
        assertTrue(!first.Image.equals(second.Image));
    }
}
