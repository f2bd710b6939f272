/*
 * Tests the message detail screen reached from the seller's message list: a plain message is
 * marked read and its button opens help, while a counter-offer message lets the seller agree or
 * refuse. Every test enters through newestOfSeller, which logs in, waits for the list's first row
 * and taps it, and then passes the captured Intent to show. Counter-offers are placed with
 * MessageListActivityTest.counterOffer before the list opens, so that the newest message is the
 * offer. Outcomes are checked on screen and also by calling the order and message protocols
 * directly against the backend.
 */
package com.galnelix.app5ksy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.po.XGNotification;
import com.galnelix.app5ksy.protocol.BarginProtocol;
import com.galnelix.app5ksy.protocol.GetMessageCountProtocol;
import com.galnelix.app5ksy.protocol.GetMessageListProtocol;
import com.galnelix.app5ksy.protocol.OrderByIdProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.activity.MessageListActivityTest.counterOffer;
import static com.galnelix.app5ksy.activity.MessageListActivityTest.open;
import static com.galnelix.app5ksy.activity.MessageListActivityTest.row;
import static com.galnelix.app5ksy.activity.MessageListActivityTest.rows;
import static com.galnelix.app5ksy.activity.MessageListActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowMessageActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The seller's newest message, opened from "my messages" as a user taps it. */
    private static Intent newestOfSeller() {
        MessageListActivity list = open(StandIn.login("seller01", "123456"));
        ListView lv = list.findViewById(R.id.act_message_list);
        // Both a positive row count and a built row view are required, because tapRow needs the
        // row's view. The Intent it returns is what the list would start, so a test can replay it
        // through show more than once.
        StandIn.until(() -> rows(lv) > 0 && row(lv, 0) != null);
        return tapRow(lv, 0);
    }

    private static ShowMessageActivity show(Intent intent) {
        // The title view's id is passed to StandIn.start; it is the first view the tests read.
        return start(ShowMessageActivity.class, intent, R.id.act_show_message_tv_title);
    }

    private static int listingPrice() throws Exception {
        // Reads listing 3001's price straight from the server, so the effect of agreeing is
        // checked apart from what the screen shows.
        return new OrderByIdProtocol().loadDataFromNet("3001").GetOrderByIDResult.Price;
    }

    private static List<XGNotification> buyersMessages() throws Exception {
        // Reads user 10002's message list from the server. counterOffer names the same id, so this
        // list is where a reply to the buyer must appear.
        return new GetMessageListProtocol().loadDataFromNet("10002/1/20").GetMessageListResult;
    }

    @Test
    public void readingAMessageMarksItReadAndItsButtonOpensHelp() throws Exception {
        // No counter-offer was placed, so the newest message is a plain notice and the
        // agree/refuse row is hidden.
        ShowMessageActivity a = show(newestOfSeller());
        assertEquals("欢迎使用交易服务", ((TextView) a.findViewById(R.id.act_show_message_tv_title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.act_show_message_tv_des)).getText().toString().startsWith("您出售的角色上架后"));
        assertEquals(View.GONE, a.findViewById(R.id.item_message_list_ll_dickering).getVisibility());

        // Read on the server: the "Me" badge count drops to 0, and the list shows no marker.
        assertEquals(0, new GetMessageCountProtocol().loadDataFromNet("10001/1").GetMessageCountResult);
        // A new list screen is opened instead of reusing the first one, so its rows are loaded
        // after the message was read.
        MessageListActivity list = open(StandIn.login("seller01", "123456"));
        ListView lv = list.findViewById(R.id.act_message_list);
        StandIn.until(() -> row(lv, 0) != null);
        // A read row hides its marker with INVISIBLE, not GONE, and the test checks for that exact
        // value.
        assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.item_message_list_iv_show).getVisibility());

        // A message without an action links to help.
        a.findViewById(R.id.act_show_message_tv_btn).performClick();
        Intent help = next();
        assertEquals(OnlineHelpActivity.class.getName(), help.getComponent().getClassName());
        // The default of -1 makes the check fail if the type extra is missing, instead of matching
        // 0.
        assertEquals(0, help.getIntExtra("type", -1));
    }

    @Test
    public void agreeingTakesTheCounterOfferAndTellsTheBuyer() throws Exception {
        // The offer of 45 from user 10002 comes before the list opens, so the newest message
        // carries the agree/refuse row and the action button stays hidden while the choice is
        // pending.
        counterOffer(10002, 45);
        Intent message = newestOfSeller();
        ShowMessageActivity a = show(message);
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.act_show_message_tv_btn).getVisibility());

        // Agree does not send straight away; it opens a confirmation dialog, and only the dialog's
        // positive button sends.
        a.findViewById(R.id.item_message_list_tv_agree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.toast("通知成功");
        assertTrue(a.isFinishing());
        // The listing started at 5000 (see the refuse test), so agreeing to the offer of 45 must
        // leave the price at 4500.
        assertEquals(4500, listingPrice());
        assertEquals("还价成功", buyersMessages().get(0).getTitle());

        // Opened again, the choice is made: the action button shows, and opens the listing's page.
        ShowMessageActivity again = show(message);
        // The same Intent now opens with the choice already made, so the screen takes that state
        // from somewhere other than the Intent.
        assertEquals(View.GONE, again.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
        again.findViewById(R.id.act_show_message_tv_btn).performClick();
        Intent web = next();
        assertEquals(NewDeatialActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.gamesite.example/trade/detail.html?id=3001", web.getStringExtra("url"));
    }

    @Test
    public void refusingStaysOnTheDeviceAndAFailedAgreeAsksAgain() throws Exception {
        counterOffer(10002, 45);
        ShowMessageActivity a = show(newestOfSeller());
        // Refuse needs no dialog and, as the next checks show, changes neither the price nor the
        // buyer's messages.
        a.findViewById(R.id.item_message_list_tv_refuse).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.item_message_list_ll_dickering).getVisibility());
        assertEquals(5000, listingPrice());
        assertTrue(buyersMessages().isEmpty());

        // The seller takes the listing down; agreeing to a later offer on it then fails, and the
        // message offers the choice again.
        counterOffer(10002, 42);
        // The status call's result is asserted first, so the failure that follows comes from the
        // listing change and not from setup.
        assertEquals(1, new BarginProtocol().loadDataFromNet("UpdtaOrderStatus/3001/").UpdtaOrderStatusResult);
        Intent message = newestOfSeller();
        ShowMessageActivity b = show(message);
        b.findViewById(R.id.item_message_list_tv_agree).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.toast("通知失败，请重试");
        // The same message, opened again after the failed agree, shows the agree/refuse row once
        // more, so a failure leaves the choice open.
        assertEquals(View.VISIBLE, show(message).findViewById(R.id.item_message_list_ll_dickering).getVisibility());
    }
}
