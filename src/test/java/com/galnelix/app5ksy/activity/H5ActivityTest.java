package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.protocol.PutUserGameLogProtocol;
import com.galnelix.app5ksy.uitls.UIUtils;
import com.galnelix.app5ksy.view.ListViewPlus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import org.litepal.crud.DataSupport;

import static com.galnelix.app5ksy.StandIn.games;
import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // LitePal's database outlives a test: start logged out
        DataSupport.deleteAll(Session.class);
    }

    /** The home module's H5 entry: the user's last game on the recently played row, the H5 games below. */
    @Test
    public void showsRecentlyPlayedAndTheH5GamesAndOpensTheirDetail() throws Exception {
        Session session = StandIn.login("seller01", "123456");
        new PutUserGameLogProtocol().loadDataFromNet(session.sessionId + "/109");
        ListViewPlus list = start().findViewById(R.id.fragment_h5_lvp);

        // the list's refresh header, the pictures of banner 24, the recently played row
        assertEquals(3, list.getHeaderViewsCount());
        View recent = list.getAdapter().getView(2, null, list);
        assertEquals("斗地主H5", ((TextView) recent.findViewById(R.id.act_manage_grid_tv0)).getText().toString());
        assertEquals(Arrays.asList("消消乐H5", "斗地主H5"), games(list));

        recent.findViewById(R.id.act_manage_grid_ll0).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is reset by a post
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra("gid", 0));

        DetailBean.GetGameInfoResultBean first = (DetailBean.GetGameInfoResultBean) list.getAdapter().getItem(3);
        list.performItemClick(null, 3, 3);
        assertEquals(first._gameid, next().getIntExtra("gid", 0));
    }

    /** Pull to refresh reloads page 1 and the log: a game played since shows on the recently played row; the next page adds nothing. */
    @Test
    public void refreshReplacesTheListAndTheNextPageAddsNothing() throws Exception {
        Session session = StandIn.login("seller01", "123456");
        H5Activity activity = start();
        ListViewPlus list = activity.findViewById(R.id.fragment_h5_lvp);
        assertEquals(2, list.getHeaderViewsCount());
        // scrolled to the end, the footer row asks for page 2, which has nothing: it stops loading
        View footer = list.getAdapter().getView(loadMore(list), null, list);
        StandIn.until(() -> footer.findViewById(R.id.item_loadmore_container_loading).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("消消乐H5", "斗地主H5"), games(list));

        new PutUserGameLogProtocol().loadDataFromNet(session.sessionId + "/109");
        activity.onRefresh();
        StandIn.until(() -> list.getHeaderViewsCount() == 3);
        View recent = list.getAdapter().getView(2, null, list);
        assertEquals("斗地主H5", ((TextView) recent.findViewById(R.id.act_manage_grid_tv0)).getText().toString());

        new PutUserGameLogProtocol().loadDataFromNet(session.sessionId + "/108");
        activity.onRefresh();
        StandIn.until(() -> ((TextView) recent.findViewById(R.id.act_manage_grid_tv0)).getText().toString().equals("消消乐H5"));
        assertEquals("斗地主H5", ((TextView) recent.findViewById(R.id.act_manage_grid_tv1)).getText().toString());
        assertEquals(2, games(list).size());
    }

    /** Logged out: no recently played row, and a game's play button asks for a log-in. */
    @Test
    public void withoutSessionNoRecentRowAndPlayAsksToLogIn() {
        ListViewPlus list = start().findViewById(R.id.fragment_h5_lvp);
        assertEquals(2, list.getHeaderViewsCount());

        list.getAdapter().getView(3, null, list).findViewById(R.id.item_game_iv_gurl).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    /** Started as HomeModuleHolder starts it. */
    private static H5Activity start() {
        Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 0);
        return StandIn.start(H5Activity.class, intent, R.id.fragment_h5_lvp);
    }

    /** The adapter's load-more row, last before the list's own footer. */
    private static int loadMore(ListViewPlus list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount() - 1;
    }
}
