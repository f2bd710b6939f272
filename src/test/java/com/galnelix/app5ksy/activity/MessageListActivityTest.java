package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.adapter.SuperBaseAdapter;
import com.galnelix.app5ksy.bean.GetBargainingInfoBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.po.XGNotification;
import com.galnelix.app5ksy.protocol.BarginProtocol;
import com.galnelix.app5ksy.protocol.GetBargainingInfoProtocol;
import com.galnelix.app5ksy.protocol.GetMessageListProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() throws Exception {
        // LitePal's database outlives a test in this JVM (its helper is static).
        DataSupport.deleteAll(XGNotification.class);
    }

    /** Opens "my messages" as PersonalFragment does and waits for the first page. */
    static MessageListActivity open(Session session) {
        Intent intent = new Intent(UIUtils.getContext(), MessageListActivity.class);
        intent.putExtra("sessionId", session.sessionId);
        return start(MessageListActivity.class, intent, R.id.act_message_list);
    }

    /** The messages the list holds (without its pull-to-refresh header and footer). */
    static int rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    static View row(ListView lv, int i) {
        return lv.getChildAt(lv.getHeaderViewsCount() + i - lv.getFirstVisiblePosition());
    }

    /** Taps message i and returns the screen it starts. */
    static Intent tapRow(ListView lv, int i) {
        lv.performItemClick(row(lv, i), lv.getHeaderViewsCount() + i, 0);
        return next();
    }

    /** A buyer's counter-offer on listing 3001, in the body SaleDetailActivity's CollectTask sends. */
    static void counterOffer(int buyer, int yuan) throws Exception {
        JSONObject json = new JSONObject();
        json.put("UserId", 10001);
        json.put("BuyersId", buyer);
        json.put("GameOrderId", 3001);
        json.put("Message", "");
        json.put("Price", 5000);
        json.put("CounterPrice", yuan * 100);
        json.put("State", 0);
        assertTrue(new BarginProtocol().postBean("Bargaining", json.toString()).BargainingResult);
    }

    @Test
    public void aCounterOfferReachesTheSellersMessagesAndOpensThere() {
        // The buyer makes a counter-offer on the listing's page.
        StandIn.login("player01", "123456");
        Intent intent = new Intent(UIUtils.getContext(), SaleDetailActivity.class);
        intent.putExtra("gameOrderId", 3001);
        SaleDetailActivity sale = start(SaleDetailActivity.class, intent, R.id.act_sale_detail_iv_dicker);
        sale.findViewById(R.id.act_sale_detail_iv_dicker).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_dicker_et)).setText("45");
        pop.getContentView().findViewById(R.id.pop_dicker_btn).performClick();
        StandIn.toast("提交成功");

        // The seller sees it first, unread, above the welcome message.
        MessageListActivity a = open(StandIn.login("seller01", "123456"));
        ListView lv = a.findViewById(R.id.act_message_list);
        StandIn.until(() -> rows(lv) == 2 && row(lv, 1) != null);
        assertEquals("还价通知", ((TextView) row(lv, 0).findViewById(R.id.item_message_list_tv_title)).getText().toString());
        assertTrue(((TextView) row(lv, 0).findViewById(R.id.item_message_list_tv_content)).getText().toString().contains("出价45.00元"));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.item_message_list_iv_show).getVisibility());

        // Opening it drops a kept copy with its msg_id (others stay) and shows the message.
        long msgId = ((XGNotification) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getItem(0)).getMsg_id();
        XGNotification kept = new XGNotification();
        kept.setMsg_id(msgId);
        kept.save();
        XGNotification other = new XGNotification();
        other.setMsg_id(msgId + 1);
        other.save();
        Intent show = tapRow(lv, 0);
        assertEquals(ShowMessageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(2, show.getIntExtra("actionType", 0));
        assertEquals(1, show.getIntExtra("isRead", 0));
        assertEquals(2, show.getIntExtra("id", 0));
        assertEquals(1, DataSupport.findAll(XGNotification.class).size());
        assertEquals(msgId + 1, DataSupport.findFirst(XGNotification.class).getMsg_id());
    }

    @Test
    public void aTradeMessageOpensItsListing() throws Exception {
        // The seller takes player01's counter-offer, as ShowMessageActivity's CollectTask sends it.
        counterOffer(10002, 45);
        XGNotification offer = new GetMessageListProtocol().loadDataFromNet("10001/1/20").GetMessageListResult.get(0);
        GetBargainingInfoBean.GetBargainingInfoResultBean b = new GetBargainingInfoProtocol().loadDataFromNet(offer.getParam() + "").GetBargainingInfoResult;
        JSONObject agree = new JSONObject();
        agree.put("BuyersId", b.BuyersId);
        agree.put("GameOrderId", b.GameOrderId);
        agree.put("CounterPrice", b.CounterPrice);
        agree.put("Id", b.Id);
        assertTrue(new BarginProtocol().postBean("ChangePrice", agree.toString()).ChangePriceResult);

        // The buyer's message opens the listing itself, marked to be read there.
        MessageListActivity a = open(StandIn.login("player01", "123456"));
        ListView lv = a.findViewById(R.id.act_message_list);
        StandIn.until(() -> rows(lv) == 1 && row(lv, 0) != null);
        Intent sale = tapRow(lv, 0);
        assertEquals(SaleDetailActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals(3001, sale.getIntExtra("gameOrderId", 0));
        assertEquals(1, sale.getIntExtra("isRead", 0));
    }

    @Test
    public void messagesComeTwentyAPage() throws Exception {
        for (int i = 0; i < 20; i++) {
            counterOffer(10002, 40 + i % 10);
        }
        MessageListActivity a = open(StandIn.login("seller01", "123456"));
        ListView lv = a.findViewById(R.id.act_message_list);
        SuperBaseAdapter<?> list = (SuperBaseAdapter<?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // A full first page of 20 ends in a load-more row; reaching it fetches page 2.
        StandIn.until(() -> list.hasLoadMore());
        assertEquals(21, list.getCount());
        // The first page is asked for twice as the screen opens; the later answer replaces the list.
        StandIn.settle();
        lv.setSelection(lv.getHeaderViewsCount() + 20);
        StandIn.until(() -> !list.hasLoadMore());
        assertEquals(21, list.getCount());
        assertEquals("欢迎使用交易服务", ((XGNotification) list.getItem(20)).getTitle());
    }
}
