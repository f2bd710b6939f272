/*
 * Drives ChannelGameListActivity from its two callers. A collection row passes gameId, title and
 * des; a coupon passes its text, expiry and a comma-separated list of product ids. The tests check
 * the header texts, the listed games, the end of paging and a click's gid. They also check that a
 * coupon's ids are fetched in batches of fifty. start() stores the screen in a field, and list(),
 * games() and text() all read the screen started last.
 */
package com.galnelix.app5ksy.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.DetailBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelGameListActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Application app;
    /**
     * Replaced by each start(), so a second start in one test makes the helpers read the new
     * screen.
     */
    private ChannelGameListActivity screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void start(Intent intent) {
        screen = StandIn.start(ChannelGameListActivity.class, intent, R.id.act_channel_game_list_lvp);
    }

    /** As a list row of a collection starts it (ItemAdapter). */
    private Intent channel(int gameId, String title, String des) {
        return new Intent(app, ChannelGameListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("gameId", gameId).putExtra("title", title).putExtra("des", des);
    }

    /** As a coupon of CashCouponsActivity starts it. */
    private Intent coupon(String productIds) {
        return new Intent(app, ChannelGameListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("couponsExplain", "满$50减$5").putExtra("effectiveTime", "有效期至:2030.01.01")
                .putExtra("gameChannels", productIds);
    }

    private ListView list() {
        return screen.findViewById(R.id.act_channel_game_list_lvp);
    }

    /**
     * Returns the game names of the wrapped adapter, which leaves out the headers. If the last
     * row's view type is 0 it counts as the load-more row and is skipped: with four rows, the last
     * of type 0, only rows 0 to 2 are read. Every other row must hold a GetGameInfoResultBean, or
     * the cast fails.
     */
    private List<String> games() {
        List<String> names = new ArrayList<>();
        ListAdapter rows = ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        // The count check comes first so that an empty adapter never asks for the view type at
        // index -1.
        boolean paged = rows.getCount() > 0 && rows.getItemViewType(rows.getCount() - 1) == 0;
        for (int i = 0; i < rows.getCount() - (paged ? 1 : 0); i++) {
            names.add(((DetailBean.GetGameInfoResultBean) rows.getItem(i))._gname);
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCollectionListsItsGamesAndPagesToTheEnd() {
        start(channel(111, "精品合集", "编辑精选的好游戏"));
        assertEquals("精品合集", text(R.id.home_tv_sousuo));
        assertEquals("编辑精选的好游戏", text(R.id.act_channel_game_list_tv_des));
        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "仙剑奇缘"), games());

        ListAdapter rows = ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        // As in the BT list, building the last row's view requests the next page.
        rows.getView(rows.getCount() - 1, null, list());
        StandIn.toast("没有更多数据");
        StandIn.until(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(3, games().size());

        // Header count + 2 is the third game, 仙剑奇缘, whose gid the next start must carry.
        list().performItemClick(null, list().getHeaderViewsCount() + 2, 0);
        assertEquals(103, shadowOf(app).getNextStartedActivity().getIntExtra("gid", 0));
    }

    @Test
    public void theGamesACouponAppliesToComeInBatchesOfFifty() {
        // Two ids fit in a single batch, so one request lists both games.
        start(coupon("2001,2002"));
        assertEquals("满$50减$5", text(R.id.home_tv_sousuo));
        assertEquals("平台代金券可适用于以下游戏:", text(R.id.act_channel_game_list_tv_des));
        assertEquals("有效期至:2030.01.01", text(R.id.act_channel_game_list_tv_effective_time));
        assertEquals(Arrays.asList("星辰传说", "龙城霸业"), games());

        // 51 products: two requests; both batches' games are listed.
        StringBuilder ids = new StringBuilder("2003");
        for (int i = 0; i < 49; i++) {
            ids.append(",").append(9000 + i);
        }
        ids.append(",2005");
        // A fresh start replaces screen, so the helpers below read this coupon's list.
        start(coupon(ids.toString()));
        assertTrue(games().containsAll(Arrays.asList("仙剑奇缘", "Galaxy Racer")));
        assertEquals(2, games().size());
    }
}
