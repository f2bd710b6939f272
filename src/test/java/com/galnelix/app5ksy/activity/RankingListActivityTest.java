/*
 * Checks the charts screen and its three tabs: hot, newest and best-selling. Each tab shows a top
 * three above a list of the rest, and paging adds rows until the server has no more. A refresh
 * goes back to the first page, and taps on entries and rows open a game or its channel. setUp
 * starts the screen the way the home feed does, so every test begins on the hot tab with its first
 * page loaded. top reads the three header names, games reads the row names through StandIn.games,
 * and tab switches tabs and waits until the loading bar is hidden.
 */
package com.galnelix.app5ksy.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Application app;
    private RankingListActivity charts;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // As the home feed's chart tile starts it.
        Intent intent = new Intent(app, RankingListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        charts = StandIn.start(RankingListActivity.class, intent, R.id.act_rank_lvp);
    }

    private ListView list() {
        return charts.findViewById(R.id.act_rank_lvp);
    }

    private List<String> top() {
        List<String> names = new ArrayList<>();
        // These are the three header slots, in rank order from first to third.
        for (int id : new int[]{R.id.item_rank_top_one_tv_name, R.id.item_rank_top_two_tv_name, R.id.item_rank_top_three_tv_name}) {
            names.add(((TextView) charts.findViewById(id)).getText().toString());
        }
        return names;
    }

    private List<String> games() {
        return StandIn.games(list());
    }

    private void tab(int id) {
        // Pending main-looper work runs first, so the click lands on a screen that has settled.
        shadowOf(Looper.getMainLooper()).idle();
        charts.findViewById(id).performClick();
        // The tab has finished loading once its progress bar is GONE.
        StandIn.until(() -> charts.findViewById(R.id.act_rank_pb).getVisibility() == View.GONE);
    }

    @Test
    public void hotNewestAndBestSellingWithTheTopThreeOverTheRest() {
        // Hot first: the three hottest over the rest of the first page.
        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "热血传奇"), top());
        // On the hot tab the first page gives three top entries and five rows.
        assertEquals(Arrays.asList("仙剑奇缘", "三国志战略", "末日求生BT", "神魔BT版", "武侠江湖"), games());

        // Newest: the collection (a channel, not a game) is left out of the charts.
        tab(R.id.act_rank_newest_fl);
        assertEquals(Arrays.asList("Galaxy Racer", "武侠江湖", "星辰传说"), top());
        // There are only four rows here, one fewer than on the other tabs, because the collection
        // was dropped from this page.
        assertEquals(Arrays.asList("末日求生BT", "龙城霸业", "仙剑奇缘", "神魔BT版"), games());
        assertEquals(true, charts.findViewById(R.id.act_rank_newest_tv).isSelected());

        tab(R.id.act_rank_bestseller_fl);
        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "仙剑奇缘"), top());
        assertEquals(Arrays.asList("三国志战略", "Galaxy Racer", "末日求生BT", "神魔BT版", "热血传奇"), games());

        // A top-3 entry opens its game.
        shadowOf(Looper.getMainLooper()).idle();
        // The second top slot launches DetailActivity with its game id in "gid".
        charts.findViewById(R.id.item_rank_top_two_ll).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("gid", 0));
    }

    @Test
    public void loadMoreAddsThePagesUpToTheLast() {
        // The list has header views, so the rows adapter is unwrapped from the
        // HeaderViewListAdapter; asking it for the last row's view is what starts loading the next
        // page.
        ListAdapter rows = ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        rows.getView(rows.getCount() - 1, null, list());
        // Page two adds two rows, so 5 + 2 = 7.
        StandIn.until(() -> games().size() == 7);
        // Page 2 filters on the BT flag only, so the collection shows there.
        assertEquals(Arrays.asList("Galaxy Racer", "精品合集"), games().subList(5, 7));
        rows.getView(rows.getCount() - 1, null, list());
        // A third request finds no more data; the toast and an idle looper show that nothing more
        // arrives, so the count stays at 7.
        StandIn.toast("没有更多数据");
        StandIn.until(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(7, games().size());

        // Pulled down, the chart shows its first page again; another tab then pages from its own.
        charts.onRefresh();
        StandIn.until(() -> games().size() == 5);
        tab(R.id.act_rank_newest_fl);
        rows = ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        // On the newest tab, page two adds two rows to its four, 4 + 2 = 6.
        rows.getView(rows.getCount() - 1, null, list());
        StandIn.until(() -> games().size() == 6);
        assertEquals(Arrays.asList("末日求生BT", "龙城霸业", "仙剑奇缘", "神魔BT版", "三国志战略", "热血传奇"), games());
        tab(R.id.act_rank_hot_fl);
        rows = ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
        rows.getView(rows.getCount() - 1, null, list());
        // Back on hot, paging starts again from its own first page and reaches 7 as before.
        StandIn.until(() -> games().size() == 7);

        // A game row opens its detail; the collection's row opens its channel list.
        ListView list = list();
        int headers = list.getHeaderViewsCount();
        // Positions passed to performItemClick count the headers, so headers is the first row and
        // headers + 6 is the seventh, the collection from page two.
        list.performItemClick(null, headers, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("gid", 0));
        list.performItemClick(null, headers + 6, 0);
        Intent channel = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelGameListActivity.class.getName(), channel.getComponent().getClassName());
        // The collection opens ChannelGameListActivity, not DetailActivity, with its id as
        // "gameId" and its name as "title".
        assertEquals(111, channel.getIntExtra("gameId", 0));
        assertEquals("精品合集", channel.getStringExtra("title"));
    }
}
