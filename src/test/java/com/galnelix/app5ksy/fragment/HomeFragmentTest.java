/*
 * Checks HomeFragment as MainActivity shows it after its splash: the two pages behind the segment
 * tabs, the download badge counting saved game rows, the share toast and the manage button. home()
 * builds a new MainActivity each time it is called, so state saved in between, like the game row
 * in the badge test, is seen by the next instance.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.ManageActivity;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // is_finish is stored as false before each test, ahead of any MainActivity build.
        SPUtils.putBoolean(app, "is_finish", false);
    }

    /** The home tab as the start reaches it: past MainActivity's splash, its content loaded. */
    private HomeFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs until the bottom bar is shown and the pager exists, i.e. past the splash.
        StandIn.passing(() -> main.findViewById(R.id.main_rg).isShown() && main.findViewById(R.id.home_viewPager) != null);
        return StandIn.fragment(main, HomeFragment.class);
    }

    @Test
    public void twoPagesRecommendAndClassifyFollowTheTabs() {
        View home = home().getView();
        ViewPager pages = home.findViewById(R.id.home_viewPager);
        SegmentTabLayout tabs = home.findViewById(R.id.home_tabs);
        // Exactly two pages, titled 精选 and 分类, in that order.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("精选", pages.getAdapter().getPageTitle(0));
        assertEquals("分类", pages.getAdapter().getPageTitle(1));

        // The first child of SegmentTabLayout holds the title views, one per tab in page order.
        ViewGroup titles = (ViewGroup) tabs.getChildAt(0);
        titles.getChildAt(1).performClick();
        // A click on the second title moves the pager to page 1.
        assertEquals(1, pages.getCurrentItem());
        // The classify page lists the games of the first type from the stand-in.
        StandIn.until(() -> {
            ListView classified = home.findViewById(R.id.act_classify_lv);
            return classified != null && classified.getAdapter() != null && classified.getAdapter().getCount() > 0;
        });
        pages.setCurrentItem(0, false);
        // Switching the pager back selects the first title, so tabs follow pages both ways.
        assertTrue(titles.getChildAt(0).isSelected());
    }

    @Test
    public void theBadgeCountsTheStoredDownloads() {
        TextView badge = home().getView().findViewById(R.id.fragment_home_down_size);
        // With no saved game the badge is GONE.
        assertEquals(View.GONE, badge.getVisibility());

        DetailBean.GetGameInfoResultBean game = new DetailBean.GetGameInfoResultBean();
        game._gameid = 101;
        game._gname = "星辰传说";
        // One saved game row is what the badge counts.
        game.save();
        // A fresh home page reads the saved rows; the first view is not reused.
        TextView again = home().getView().findViewById(R.id.fragment_home_down_size);
        StandIn.until(() -> again.getVisibility() == View.VISIBLE);
        // The count shown is 1 for the single saved row.
        assertEquals("1", again.getText().toString());
    }

    @Test
    public void shareAndTheManagerButton() {
        View home = home().getView();
        home.findViewById(R.id.fragment_home_fl_iv_xz).performClick();
        // The share stand-in opens the board and the user leaves it.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        // Running the main looper to idle first keeps intents queued by the share flow out of the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing leaves only the manage button's start to be read.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.fragment_fl_back).performClick();
        assertEquals(ManageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
