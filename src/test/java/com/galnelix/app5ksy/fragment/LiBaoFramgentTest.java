/*
 * Checks the gift-pack tab on game 101's DetailActivity. packs() opens the page, turns to pager
 * item 2 and waits for two laid-out rows. With a login, a row click starts LiBaoDetailActivity for
 * a result, and the result marks the row as claimed. Without one, the click starts LoginActivity.
 */
package com.galnelix.app5ksy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.LiBaoDetailActivity;
import com.galnelix.app5ksy.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.galnelix.app5ksy.StandIn.frames;
import static com.galnelix.app5ksy.StandIn.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // a tall screen: the game's header leaves the tab room for its rows
public class LiBaoFramgentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // The storage permission is granted before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandIn.pauseFrames();
    }

    /** The detail page of game 101 on its gift-pack tab, the list shown. */
    private static DetailActivity packs() {
        // gid 101 reaches the pack list as the "id" extra checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("gid", 101);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        frames(() -> a.findViewById(R.id.act_detail_viewPager) != null);
        ((ViewPager) a.findViewById(R.id.act_detail_viewPager)).setCurrentItem(2);
        // Waits until both pack rows are laid out, so getChildAt(0) and getChildAt(1) are real
        // rows.
        frames(() -> a.findViewById(R.id.fragment_lb_lv) != null && ((ListView) a.findViewById(R.id.fragment_lb_lv)).getChildCount() == 2);
        return a;
    }

    /**
     * Reads the claim button text of a laid-out row.
     */
    private static String button(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_libao_linqu)).getText().toString();
    }

    @Test
    public void aPackOpensItsDetailAndTheClaimMarksTheRow() {
        StandIn.login("seller01", "123456");
        DetailActivity host = packs();
        ListView list = host.findViewById(R.id.fragment_lb_lv);
        assertEquals("新手礼包", ((TextView) list.getChildAt(0).findViewById(R.id.item_libao_title)).getText().toString());
        assertEquals("领取", button(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The detail is started for a result and carries the game id and session 10001 from the
        // login.
        Intent detail = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LiBaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("id", 0));
        assertEquals(10001, detail.getIntExtra("sessionId", 0));

        // Type 1 at position 0 marks row 0 as 已领取; the position picks which row changes.
        shadowOf(host).receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra(LiBaoDetailActivity.LIBAO_KEY_TYPE, 1).putExtra(LiBaoDetailActivity.LIBAO_KEY_POSITION, 0));
        frames(() -> "已领取".equals(button(list, 0)));
    }

    @Test
    public void withoutASessionAPackAsksForLogIn() {
        // No login in this test, so the same click leads to LoginActivity instead.
        ListView list = packs().findViewById(R.id.fragment_lb_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
