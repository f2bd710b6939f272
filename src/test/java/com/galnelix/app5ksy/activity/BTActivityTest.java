/*
 * Runs BTActivity against the StandIn backend as the home feed would start it. It checks the two
 * BT games and the single-page banner, then asks for a further page; that request ends in the
 * no-more-data toast and leaves the list unchanged. Last it clicks a game row and reads the gid
 * from the DetailActivity intent.
 */
package com.galnelix.app5ksy.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.galnelix.app5ksy.StandIn.games;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BTActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listsTheBtGamesUnderTheirBannerAndEndsAfterTheLastPage() {
        // As the home feed's BT tile starts it.
        Intent intent = new Intent(app, BTActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BTActivity bt = start(BTActivity.class, intent, R.id.fragment_h5_lvp);
        ListView list = bt.findViewById(R.id.fragment_h5_lvp);
        assertEquals(Arrays.asList("末日求生BT", "神魔BT版"), games(list));
        // The banner view wraps its pager, so the ViewPager is its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) bt.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());

        // The list wraps its rows in a HeaderViewListAdapter because it has headers and footers;
        // the wrapped adapter counts only the app's own rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Building the last row's view is what requests the next page here, without scrolling the
        // list.
        rows.getView(rows.getCount() - 1, null, list);
        StandIn.toast("没有更多数据");
        // Waiting until the main looper is idle lets any rows posted after the reply land before
        // they are counted.
        StandIn.until(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(2, games(list).size());

        // getHeaderViewsCount() + 1 skips the headers and picks the second game row, 神魔BT版, whose
        // gid must reach the detail screen.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(107, detail.getIntExtra("gid", 0));
    }
}
