/*
 * Checks the open-server tab of MainActivity: the mobile and H5 lists of openings grouped by time,
 * the game click into DetailActivity, and reminders. A reminder goes from the row's choice dialog
 * to AlertService, then to an AlarmManager alarm, then to AlarmReceiver and a notification. setUp
 * first moves Backend's zone so local time is about 10:00, because which groups count as today and
 * which reminders lie ahead depend on that hour. It then opens the tab and keeps it in the tab
 * field. list() and row() read the child pages by building rows straight from their adapters.
 */
package com.galnelix.app5ksy.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.bean.ClothingBean;
import com.galnelix.app5ksy.receiver.AlarmReceiver;
import com.galnelix.app5ksy.service.AlertService;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpeanClothingFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * One minute in milliseconds, the unit of the reminder delays.
     */
    private static final long MINUTE = 60 * 1000;

    private Application app;
    private OpeanClothingFragment tab;
    private ZoneOffset zone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The stand-in's day stands at about 10:00, so that its openings later today are still ahead.
        zone = ZoneOffset.ofHours((10 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12);
        // Backend gets the same zone the assertions use.
        Backend.setZone(TimeZone.getTimeZone(zone));
        SPUtils.putBoolean(app, "is_finish", false);
        // The open-server tab as the user reaches it: past the splash, its tab tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.passing(() -> main.findViewById(R.id.main_rg).isShown());
        // Taps the open-server tab in the bottom bar.
        main.mainOpeanClothing.performClick();
        // Runs until the visible OpeanClothingFragment is found and both child lists have
        // adapters.
        StandIn.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OpeanClothingFragment && f.isVisible()) {
                    tab = (OpeanClothingFragment) f;
                }
            }
            return tab != null && list(GameServiceFragment.class) != null && list(H5ServiceFragment.class) != null;
        });
        // Leaves only activities started by the tests to be read.
        shadowOf(app).clearNextStartedActivities();
    }

    private ListView list(Class<? extends Fragment> page) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Takes the first child of that class with a view; a list without an adapter counts as
            // not ready and returns null.
            if (page.isInstance(f) && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.fragment_td_rv);
                return list != null && list.getAdapter() != null ? list : null;
            }
        }
        return null;
    }

    private static View row(ListView list, int i) {
        // Skips the header wrapper and builds a new row view from data, independent of what is
        // laid out on screen.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return rows.getView(i, null, list);
    }

    /** Each group row: its time, whether it carries the "tomorrow" label, and its games' titles. */
    private static List<String> groups(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            StringBuilder line = new StringBuilder(((TextView) row.findViewById(R.id.item_clothing_time)).getText());
            // The tomorrow label is item_clothing_tv being VISIBLE.
            if (row.findViewById(R.id.item_clothing_tv).getVisibility() == View.VISIBLE) {
                line.append(" tomorrow");
            }
            GridView games = row.findViewById(R.id.gv);
            for (int k = 0; k < games.getAdapter().getCount(); k++) {
                View game = games.getAdapter().getView(k, null, games);
                line.append(" ").append(((TextView) game.findViewById(R.id.item_opean_clothing_name)).getText())
                        .append(":").append(((TextView) game.findViewById(R.id.item_opean_clothing_clothing)).getText());
            }
            out.add(line.toString());
        }
        return out;
    }

    @Test
    public void todaysThenTomorrowsOpeningsOfMobileAndH5Games() {
        ViewPager pages = tab.getView().findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        // Today's groups come before tomorrow's; 10:00 appears in both, with the tomorrow label
        // only on the first tomorrow group.
        assertEquals(Arrays.asList("10:00 星辰传说:双线3服 龙城霸业:龙腾1服", "20:00 武侠江湖:江湖5服",
                "09:00 tomorrow 仙剑奇缘:仙缘2服", "10:00 星辰传说:双线4服"), groups(list(GameServiceFragment.class)));
        assertEquals(Arrays.asList("14:00 斗地主H5:H5一区", "15:00 tomorrow 消消乐H5:H5二区"), groups(list(H5ServiceFragment.class)));

        // A game of a group opens its detail.
        ListView mobile = list(GameServiceFragment.class);
        // Row 2 is tomorrow's 09:00 group; its first game has gid 103.
        GridView games = row(mobile, 2).findViewById(R.id.gv);
        games.getAdapter().getView(0, null, games).findViewById(R.id.item_opean_clothing_rl1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("gid", 0));
    }

    @Test
    public void aReminderSchedulesTheAlarmWhoseNotificationOpensMain() {
        ListView mobile = list(GameServiceFragment.class);
        ListAdapter rows = ((HeaderViewListAdapter) mobile.getAdapter()).getWrappedAdapter();
        // The opening time as sent for row 2's first game.
        String wcf = ((ClothingBean.GetOpenServerResultBean) rows.getItem(2)).getAppserverlist().get(0).getAtime();
        // Drops the first 6 and last 7 characters, leaving the millisecond number.
        String raw = wcf.substring(6, wcf.length() - 7);
        // The sent time is today's 09:00, already past at about 10:00, so the opening counted is
        // 24 h later.
        long opens = Long.parseLong(raw) + 24 * 60 * MINUTE;

        // Tomorrow's first group, whose time as sent (today's 09:00) has passed: ten minutes ahead.
        TextView alert = row(mobile, 2).findViewById(R.id.item_clothing_alert);
        // before and after bracket the click, so the delay must fall within their difference of
        // the exact value.
        long before = System.currentTimeMillis();
        alert.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.findViewById(R.id.item_dialog_alert_short_time).performClick();
        long after = System.currentTimeMillis();
        assertEquals("提前10分钟", alert.getText().toString());
        Intent ten = shadowOf(app).getNextStartedService();
        assertEquals(AlertService.class.getName(), ten.getComponent().getClassName());
        long delay = ten.getLongExtra("time", 0);
        assertTrue(delay <= opens - before - 10 * MINUTE && delay >= opens - after - 10 * MINUTE);
        // The choice is stored under "Time" plus the raw millis: 0 for ten minutes, 1 for thirty,
        // -1 when turned off.
        assertEquals(0, SPUtils.getInt(app, "Time" + raw));
        // A newly built row shows the same text, so the choice is kept in data, not just on the
        // clicked view.
        assertEquals("提前10分钟", ((TextView) row(mobile, 2).findViewById(R.id.item_clothing_alert)).getText().toString());

        // Changed to thirty minutes: the reminder service is stopped and started again.
        alert.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_dialog_alert_long_time).performClick();
        // Changing the lead stops AlertService before starting it with the new delay.
        assertEquals(AlertService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent thirty = shadowOf(app).getNextStartedService();
        assertTrue(thirty.getLongExtra("time", 0) <= opens - before - 30 * MINUTE);
        assertEquals(1, SPUtils.getInt(app, "Time" + raw));

        // The service sets the alarm; when it goes off, the notification leads to MainActivity.
        long now = System.currentTimeMillis();
        // Running the service's start command schedules the alarm.
        Robolectric.buildService(AlertService.class, thirty).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger is at least now plus the delay the service was given.
        assertTrue(alarm.getTriggerAtMs() >= now + thirty.getLongExtra("time", 0));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The receiver is called directly with the alarm's saved intent; it posts notification id
        // 1.
        new AlarmReceiver().onReceive(app, fired);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Turned off: the row is back to no reminder.
        alert.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_dialog_alert_close).performClick();
        assertEquals("设置提醒", alert.getText().toString());
        assertEquals(-1, SPUtils.getInt(app, "Time" + raw));
    }

    /** An H5 reminder is due at the opening less its lead: today's row on its day, tomorrow's on the next. */
    @Test
    public void h5RemindersAreDueAtTheOpeningLessTheLead() {
        ListView h5 = list(H5ServiceFragment.class);
        LocalDate today = LocalDate.now(zone);
        // At about 10:00 local, today's 14:00 is still ahead; row 1's opening is 15:00 tomorrow.
        long[] opens = {today.atTime(14, 0).toInstant(zone).toEpochMilli(), today.plusDays(1).atTime(15, 0).toInstant(zone).toEpochMilli()};
        for (int i = 0; i < opens.length; i++) {
            long before = System.currentTimeMillis();
            row(h5, i).findViewById(R.id.item_clothing_alert).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_dialog_alert_short_time).performClick();
            long after = System.currentTimeMillis();
            long delay = shadowOf(app).getNextStartedService().getLongExtra("time", 0);
            // The message names the row that failed.
            assertTrue("row " + i, delay <= opens[i] - before - 10 * MINUTE && delay >= opens[i] - after - 10 * MINUTE);
        }
    }
}
