/*
 * Checks the task hall in three cases: a logged-in user who has taken nothing, a user who has
 * taken one game task and one app task, and a logged-out user. Each test logs in through StandIn,
 * or does not, and then opens the hall with openHall, which returns only once both tabs show their
 * first rows. It then reads each tab's fragment view through tab. It checks rows and button
 * labels, and the intents that taps start, read in order with next().
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.fragment.AppTaskFramgent;
import com.galnelix.app5ksy.fragment.GameTaskFramgent;
import com.galnelix.app5ksy.protocol.AppTaskProtocol;
import com.galnelix.app5ksy.protocol.GetTaskProtocol;
import com.galnelix.app5ksy.uitls.SPUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galnelix.app5ksy.StandIn.first;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.row;
import static com.galnelix.app5ksy.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The task hall: carousel, notices, the game and app task tabs with "my tasks". */
@RunWith(RobolectricTestRunner.class)
public class WealTaskActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Read by the first test to check what the hall stored under taskCommitBean in shared
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loggedInUserSeesCarouselNoticesAndBothTaskTabs() {
        StandIn.login("seller01", "123456");
        Activity hall = openHall();

        // The carousel pager sits inside the header container, so first() finds it by type; its
        // adapter must hold exactly two pages.
        ViewPager carousel = first(hall.findViewById(R.id.act_weal_task_fl_vp), ViewPager.class);
        assertEquals(2, carousel.getAdapter().getCount());
        assertNotNull(withText(hall.findViewById(R.id.act_weal_task_fl_ts), "完成任务即可获得现金奖励"));
        // Banner 65 is kept as the text shown under a step in review.
        assertEquals("提交截图后工作人员将在24小时内审核", SPUtils.getString(app, "taskCommitBean"));

        View games = tab(hall, GameTaskFramgent.class);
        assertEquals("领取任务", button(row(games, "星辰传说新手任务"), R.id.item_weal_game_task_btn));
        assertEquals("领取任务", button(row(games, "龙城霸业冲级任务"), R.id.item_weal_game_task_btn));
        assertNull(withText(games, "我的任务"));     // nothing taken yet: no "my tasks" row
        View apps = tab(hall, AppTaskFramgent.class);
        assertEquals("领取任务", button(row(apps, "试用记账小助手"), R.id.item_weal_task_btn));
        assertNotNull(withText(apps, "简单好用的记账工具"));
    }

    @Test
    public void myTasksRowListsTheTakenTasksAndOpensThem() throws Exception {
        Session session = StandIn.login("seller01", "123456");
        // The detail screens take a step with these calls.
        assertEquals(1, new GetTaskProtocol().loadDataFromNet("402/" + session.sessionId).getGetTaskResult());
        assertEquals(1, new AppTaskProtocol().loadDataFromNet("451/" + session.sessionId).getGetApplyTaskResult());
        Activity hall = openHall();

        View games = tab(hall, GameTaskFramgent.class);
        assertNotNull(withText(games, "我的任务"));
        ((View) withText(games, "龙城霸业").getParent()).performClick();
        Intent game = next();
        assertEquals(GameTaskDetailActivity.class.getName(), game.getComponent().getClassName());
        // The detail screen gets the task id (402, as taken above), the game id and the session
        // id, which is sent as an int under _uid.
        assertEquals(402, game.getIntExtra("id", 0));
        assertEquals(102, game.getIntExtra("gid", 0));
        assertEquals(session.sessionId, game.getIntExtra("_uid", 0));

        View apps = tab(hall, AppTaskFramgent.class);
        StandIn.until(() -> true);      // ButterKnife takes the next click once the main loop has run
        ((View) withText(apps, "记账小助手").getParent()).performClick();
        // Runs the loop again so the click's handler has started the detail screen before next()
        // reads it.
        StandIn.until(() -> true);
        Intent appTask = next();
        assertEquals(AppTaskDetailActivity.class.getName(), appTask.getComponent().getClassName());
        assertEquals(451, appTask.getIntExtra("id", 0));
        assertEquals(601, appTask.getIntExtra("gid", 0));
    }

    @Test
    public void loggedOutUserHasNoTaskRowAndIsSentToLogIn() {
        Activity hall = openHall();
        View apps = tab(hall, AppTaskFramgent.class);
        assertNull(withText(apps, "我的任务"));
        // Taking a task while logged out starts LoginActivity instead of taking it.
        row(apps, "试用记账小助手").findViewById(R.id.item_weal_task_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Started as the home screen's module button starts it. */
    private Activity openHall() {
        // Built with the application context, so FLAG_ACTIVITY_NEW_TASK is added, as a start from
        // outside an activity needs.
        Intent intent = new Intent(UIUtils.getContext(), WealTaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Activity hall = Robolectric.buildActivity(WealTaskActivity.class, intent).setup().get();
        // setup() does not wait for the task lists, which arrive later. The hall is returned only
        // once a row from each tab shows, so callers can read both tabs at once.
        StandIn.until(() -> withText(hall, "星辰传说新手任务") != null && withText(hall, "试用记账小助手") != null);
        return hall;
    }

    private static View tab(Activity hall, Class<? extends Fragment> type) {
        // Finds the hall's fragment of the given class and returns its root view, which the checks
        // then search.
        return StandIn.fragment(hall, type).getView();
    }

    private static String button(View row, int id) {
        // Reads the label of a row's button, for example the take-task label shown before any task
        // is taken.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
