/*
 * Runs a game task from the task hall through its detail page under Robolectric. WealTaskActivity
 * is opened first. A row click yields the intent that builds GameTaskDetailActivity. Step states
 * are read two ways: from the step buttons on screen, and from TaskDetailProtocol, which reads
 * task 401 for session 10001. Screenshots travel from a content Uri through ImageMainActivity,
 * whose result the test hands back to the detail page by hand. Usage access must be set before the
 * detail opens, because the second test shows that with the default mode the step is never taken
 * and no timer starts.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.GameTaskDetailActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.protocol.TaskDetailProtocol;
import com.galnelix.app5ksy.service.MyIntentService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static com.galnelix.app5ksy.StandIn.frames;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.row;
import static com.galnelix.app5ksy.StandIn.withText;
import static com.galnelix.app5ksy.fragment.AppTaskDetailFramgentTest.stepButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game task from the task hall. The game's detail header turns a coin every 3 s forever; frames
 * are drawn only when the test moves the clock (StandIn.frames), or the main loop never idles.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTaskDetailFramgentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * The package the timer intent names, and the one the first test installs and marks as moved
     * to the foreground.
     */
    private static final String PACK = "com.gamesite.xingchen";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Per the class comment, frames advance only inside frames(...), so every wait below is
        // written as a frames condition.
        StandIn.pauseFrames();
        // The session matters here, because stepStatus reads the task for session 10001 and the
        // steps are taken under it.
        StandIn.login("seller01", "123456");
    }

    @Test
    public void takingStartsTheTimerAndAScreenshotSendsTheStepToReview() throws Exception {
        // MODE_ALLOWED lets the step be taken on open; the second test uses MODE_DEFAULT and gets
        // status 3 instead of 0.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Activity hall = openHall();
        Intent open = openFromHall(hall, R.id.item_weal_game_task_btn);
        // The hall's button puts download = -1 in the intent; the 0 default would show that the
        // extra was missing.
        assertEquals(-1, open.getIntExtra("download", 0));
        final Activity detail = Robolectric.buildActivity(GameTaskDetailActivity.class, open).setup().get();
        // Waits for both the button text and the server's status 0 for step 0, so the later checks
        // see a taken step.
        frames(() -> "进行中".equals(stepButton(detail, "下载注册")) && stepStatus(0) == 0);

        // Taking the step starts the timer at once for the step's 60 s.
        Intent timer = shadowOf(app).getNextStartedService();
        // The timer is MyIntentService, given the step's 60 s as "end" and the watched package as
        // "pack".
        assertEquals(MyIntentService.class.getName(), timer.getComponent().getClassName());
        assertEquals(60, timer.getIntExtra("end", 0));
        assertEquals(PACK, timer.getStringExtra("pack"));

        withText(detail, "提交审核").performClick();
        // Submitting before the package is installed only shows this toast and opens no picker.
        assertTrue(ShadowToast.showedToast("请先安装游戏，再进行试玩提交任务"));
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        shadowOf(app.getPackageManager()).installPackage(info);
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A foreground event one millisecond before now gives the timer service a run of the game
        // to find.
        shadowOf(usage).addEvent(PACK, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The captured timer intent is run once and synchronously; the service then stops, which
        // is what the next wait looks for.
        Robolectric.buildIntentService(MyIntentService.class, timer).create().handleIntent();
        frames(() -> shadowOf(app).getNextStoppedService() != null);

        // The server fails the first upload: the bar goes and the user is told, so back leaves or it is sent again.
        JsonArray tasks = ((JsonObject) StandIn.record("data")).getAsJsonArray("gameTasks");
        // set returns the old element, so the JsonNull swap can be undone once the upload has
        // failed; with the null entry the upload fails.
        JsonElement task = tasks.set(0, JsonNull.INSTANCE);
        send(detail);
        frames(() -> ShadowToast.showedToast("上传失败,请重试"));
        // After the failure the progress bar must be GONE, or the page would stay blocked.
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_task_pb).getVisibility());
        tasks.set(0, task);
        upload(detail, "下载注册");
        // Back sets the detail's result, and the hall receives it by hand against the same intent
        // it started.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(hall).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The hall row's button turns to 审核中 only after that result reaches it.
        frames(() -> "审核中".equals(((TextView) row(tab(hall), "星辰传说新手任务").findViewById(R.id.item_weal_game_task_btn)).getText().toString()));

        // Passed by the stand-in's reviewer: opened again, step 2 is taken and step 1 shows passed.
        final Activity again = Robolectric.buildActivity(GameTaskDetailActivity.class, openFromHall(hall, R.id.item_weal_game_task_rl)).setup().get();
        frames(() -> "进行中".equals(stepButton(again, "等级达到10级")));
        assertEquals("审核通过", stepButton(again, "下载注册"));
        // Status 0 for index 1 means step 2 was taken on open.
        assertEquals(0, stepStatus(1));

        // Step 2 sent; task 402's step 1 (402 + 1 = 401 + 2) is only taken, not sent.
        ((ExpandableListView) again.findViewById(R.id.fragment_task_elv)).setSelectedChild(1, 0, true);  // scrolled to the step
        frames(() -> withText(again, "提交审核") != null);
        upload(again, "等级达到10级");
        // The second hall row opens another task; its step 创建角色 must also show 进行中.
        row(tab(hall), "龙城霸业冲级任务").findViewById(R.id.item_weal_game_task_btn).performClick();
        final Activity other = Robolectric.buildActivity(GameTaskDetailActivity.class, next()).setup().get();
        frames(() -> "进行中".equals(stepButton(other, "创建角色")));
    }

    @Test
    public void withoutUsageAccessTheStepIsNotTakenAndNoTimerRuns() throws Exception {
        // MODE_DEFAULT leaves usage access off.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        Activity hall = openHall();
        final Activity detail = Robolectric.buildActivity(GameTaskDetailActivity.class, openFromHall(hall, R.id.item_weal_game_task_btn)).setup().get();
        frames(() -> stepButton(detail, "下载注册") != null);
        // Instead of taking the step, the page shows the 温馨提示 dialog.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(ask).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedService());
        // Status 3 here, against 0 in the first test, shows the step was left untaken.
        assertEquals(3, stepStatus(0));
    }

    private Activity openHall() {
        final Activity hall = Robolectric.buildActivity(WealTaskActivity.class).setup().get();
        // The hall is ready once the first task's row text is drawn.
        frames(() -> withText(hall, "星辰传说新手任务") != null);
        return hall;
    }

    private Intent openFromHall(Activity hall, int id) {
        // Clicks the view with the given id in that row and returns the next intent it started,
        // without launching it.
        row(tab(hall), "星辰传说新手任务").findViewById(id).performClick();
        return next();
    }

    /**
     * Sets the usage-stats app op for this process's uid and package.
     */
    private void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static int stepStatus(int step) throws IOException {
        // Calls TaskDetailProtocol directly, outside the UI, and picks entry step of the detail
        // list; 0 and 3 are the values seen above.
        return new TaskDetailProtocol().loadDataFromNet("401/10001").getDeatilsTaskListResult().get(step).getStatus();
    }

    private static View tab(Activity hall) {
        return StandIn.fragment(hall, GameTaskFramgent.class).getView();
    }

    /** Submit opens the picker; one screenshot is chosen and uploaded; the user closes the notice. */
    private void upload(Activity detail, String step) {
        send(detail);
        frames(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        frames(() -> "审核中".equals(stepButton(detail, step)));
    }

    private void send(Activity detail) {
        // Assumes the step's 提交审核 is on screen; the picker intent is checked before it is
        // launched.
        withText(detail, "提交审核").performClick();
        Intent pick = next();
        assertEquals(ImageMainActivity.class.getName(), pick.getComponent().getClassName());
        final Activity picker = Robolectric.buildActivity(ImageMainActivity.class, pick).setup().get();
        frames(() -> withText(picker, "完成") != null);
        Uri shot = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64×48 PNG is compressed once; the supplier hands a new stream over those bytes on each
        // open of the Uri.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(shot, () -> new ByteArrayInputStream(png.toByteArray()));
        // The picker's own started intent gets the Uri as its OK result, so the picker holds one
        // chosen image.
        shadowOf(picker).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(shot));
        withText(picker, "完成").performClick();
        // 完成 sets the picker's result, which reaches the detail page under the original pick
        // intent.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
