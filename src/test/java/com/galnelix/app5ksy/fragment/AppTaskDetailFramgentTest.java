/*
 * Drives an app-trial task from the welfare hall through Robolectric: the hall row opens
 * AppTaskDetailActivity, and the first test walks step 1 and step 2 through download, install,
 * timed play, screenshot upload and review. Helpers share the Application, the trial package PACK
 * and the intent of the latest reopen, and they hand activity results back by hand, from picker to
 * detail and from detail to hall. Each step's status is read back through AppTaskDetailProtocol,
 * so the button labels on screen are checked against what the server reports. setUp signs in and
 * leaves usage-stats access ungranted, so each test grants it only where it needs it. The second
 * test covers the refusals: a screenshot before the task is taken, and the play timer without
 * usage access.
 */
package com.galnelix.app5ksy.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.AppTaskDetailActivity;
import com.galnelix.app5ksy.activity.WealTaskActivity;
import com.galnelix.app5ksy.bean.TaskBean;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.AppTaskDetailProtocol;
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
import java.time.Duration;
import java.util.List;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.row;
import static com.galnelix.app5ksy.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An app-trial task from the task hall: take, download, play, screenshot, review, per step. */
@RunWith(RobolectricTestRunner.class)
public class AppTaskDetailFramgentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Package of the trial app; install() registers it with the package manager, and the download
     * cache is read under this key.
     */
    private static final String PACK = "com.tools.jizhang";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept by reopen() so backToHall can answer the hall with the request that opened the current
     * detail screen; the first pass uses the hall button's intent instead.
     */
    private Intent reopened;

    @Before
    public void setUp() {
        StandIn.login("seller01", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MODE_DEFAULT leaves the op ungranted, so the first test switches it to MODE_ALLOWED only
        // after the installer has been launched.
        usageAccess(AppOpsManager.MODE_DEFAULT);     // as on a device: not granted
    }

    @Test
    public void takePlayUploadAndFollowTheReviewStepByStep() throws Exception {
        Activity hall = openHall();
        // The row's button, not the row itself, opens the task with the "download" extra; the
        // default of 0 in the assertion makes a missing extra fail.
        row(tab(hall), "试用记账小助手").findViewById(R.id.item_weal_task_btn).performClick();
        Intent open = next();
        assertEquals(-1, open.getIntExtra("download", 0));
        final Activity detail = Robolectric.buildActivity(AppTaskDetailActivity.class, open).setup().get();
        // Both conditions are needed: step 1 must already show "进行中", and the confirmation dialog
        // must exist before its positive button is pressed.
        StandIn.until(() -> "进行中".equals(stepButton(detail, "安装试用")) && ShadowAlertDialog.getLatestAlertDialog() != null);

        // Taking the task downloads the app (the user confirms outside Wi-Fi) and takes step 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> {
            // The download is only done once this package's cached DownLoadInfo reaches
            // STATE_DOWNLOADED and the server answers status 0 for step 1, the same value a
            // freshly taken step shows in the second test.
            DownLoadInfo d = DownloadManager.getInstance().mCacheDownLoadInfo.get(PACK);
            return d != null && d.curState == DownloadManager.STATE_DOWNLOADED && stepStatus(0) == 0;
        });
        // A second of main-looper time lets the installer launch, which follows the download, be
        // queued before next() reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent installer = next();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package appears and usage access is granted only after the installer intent, in the
        // order a device would see them.
        install();
        usageAccess(AppOpsManager.MODE_ALLOWED);

        // The first submit starts the timer for the step's 180 s and asks to play first.
        withText(detail, "提交审核").performClick();
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), timer.getComponent().getClassName());
        // The timer carries the step's 180 seconds in "end" and the package in "pack"; the dialog
        // below quotes the same 180.
        assertEquals(180, timer.getIntExtra("end", 0));
        assertEquals(PACK, timer.getStringExtra("pack"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("还需要试玩180S"));
        playInFront(timer);
        // The timer is expected to be stopped by the detail screen once it ends, not by the test.
        assertNotNull(shadowOf(app).getNextStoppedService());     // stopped by the screen at the timer's end

        // The server fails the first upload: the bar goes and the user is told.
        JsonArray tasks = ((JsonObject) StandIn.record("data")).getAsJsonArray("appTasks");
        // Nulling the first entry of appTasks in the recorded "data" object makes the next upload
        // fail; the element is kept in task and restored before the retry.
        JsonElement task = tasks.set(0, JsonNull.INSTANCE);
        send(detail);
        StandIn.until(() -> ShadowToast.showedToast("上传失败,请重试"));
        // After the failure, the progress bar must be GONE, not merely hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_task_pb).getVisibility());
        tasks.set(0, task);
        upload(detail);
        assertEquals("审核中", stepButton(detail, "安装试用"));
        // The leading spaces are part of the notice text, so the match must include them.
        assertNotNull(withText(detail, "      审核中：提交截图后工作人员将在24小时内审核"));
        assertEquals("审核中", backToHall(hall, open, detail));

        // The stand-in's reviewer passed step 1; opening the task again takes step 2.
        Activity second = reopen(hall);
        StandIn.until(() -> "进行中".equals(stepButton(second, "记一笔账")));
        assertEquals("审核通过", stepButton(second, "安装试用"));
        ((ExpandableListView) second.findViewById(R.id.fragment_task_elv)).setSelectedChild(1, 0, true);  // scrolled to the step
        StandIn.until(() -> withText(second, "提交审核") != null);
        assertEquals(0, stepStatus(1));
        upload(second);
        assertEquals("审核中", backToHall(hall, reopened, second));

        // After step 2 passes as well, the hall's label changes from the per-step state to "全部完成".
        Activity done = reopen(hall);
        StandIn.until(() -> "审核通过".equals(stepButton(done, "记一笔账")));
        assertEquals("全部完成", backToHall(hall, reopened, done));
    }

    @Test
    public void aStepNotTakenRefusesScreenshotsAndTheTimerNeedsUsageAccess() throws Exception {
        Activity hall = openHall();
        // The app is installed before the task is taken, so only the take and usage-access checks
        // stand in the way.
        install();
        // A row click on a task never taken opens it in the "take the task" state.
        row(tab(hall), "试用记账小助手").findViewById(R.id.item_weal_task_rl).performClick();
        final Activity detail = Robolectric.buildActivity(AppTaskDetailActivity.class, next()).setup().get();
        StandIn.until(() -> "领取任务".equals(stepButton(detail, "安装试用")));
        withText(detail, "提交审核").performClick();
        assertEquals("请先领取任务,再进行上传截图", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the server status at 3, the value a step that was never taken
        // has here.
        assertEquals(3, stepStatus(0));

        // The step's own button takes the task, moving its status from 3 to 0.
        button(detail, "安装试用").performClick();
        StandIn.until(() -> "进行中".equals(stepButton(detail, "安装试用")) && stepStatus(0) == 0);

        // Without usage access the play time cannot be counted: no timer, the user is sent to settings.
        withText(detail, "提交审核").performClick();
        // No MyIntentService start at all: the play timer needs usage access before it runs.
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> true);
        // The dialog's positive button leads to the system's usage-access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
    }

    private Activity openHall() {
        final Activity hall = Robolectric.buildActivity(WealTaskActivity.class).setup().get();
        // The hall is ready only once the task's title is on screen.
        StandIn.until(() -> withText(hall, "试用记账小助手") != null);
        return hall;
    }

    private static View tab(Activity hall) {
        // The hall's AppTaskFramgent view holds the task rows.
        return StandIn.fragment(hall, AppTaskFramgent.class).getView();
    }

    private static TextView button(Activity detail, String step) {
        TextView title = withText(detail, step);
        // Null while the title is not laid out, which lets stepButton be polled until the row
        // appears.
        return title == null ? null : (TextView) row(title, step).findViewById(R.id.item_fragment_task_btn);
    }

    /** The text of a step's button, on the row that shows its title (GameTaskDetailFramgentTest's steps too). */
    static String stepButton(Activity detail, String step) {
        TextView b = button(detail, step);
        return b == null ? null : b.getText().toString();
    }

    /** A step's status as the stand-in answers it to the app's own detail request. */
    private static int stepStatus(int step) throws IOException {
        // Each call makes a new detail request with the same argument the app uses and picks the
        // step by its position in the list.
        List<TaskBean.ApplyDeatilsTaskListResultBean> steps = new AppTaskDetailProtocol().loadDataFromNet("451/10001").getApplyDeatilsTaskListResult();
        return steps.get(step).getStatus();
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACK;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The trial app comes in front and the timer runs as the screen started it. */
    private void playInFront(Intent timer) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A MOVE_TO_FOREGROUND event one millisecond in the past puts the trial app in front when
        // the service looks.
        shadowOf(usage).addEvent(PACK, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The service handles the timer intent synchronously on the test thread instead of waiting
        // for a real start.
        Robolectric.buildIntentService(MyIntentService.class, timer).create().handleIntent();
        StandIn.until(() -> true);
    }

    /** Submit opens the picker; one screenshot is chosen and uploaded; the user closes the notice. */
    private void upload(final Activity detail) {
        send(detail);
        // Waits for the notice dialog to be both showing and laid out with its cancel button
        // before it is pressed.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        StandIn.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void send(final Activity detail) {
        withText(detail, "提交审核").performClick();
        // The submit click must start ImageMainActivity; anything else fails the assertion below.
        Intent pick = next();
        assertEquals(ImageMainActivity.class.getName(), pick.getComponent().getClassName());
        final Activity picker = Robolectric.buildActivity(ImageMainActivity.class, pick).setup().get();
        StandIn.until(() -> withText(picker, "完成") != null);
        // nanoTime gives each call its own image URI, so a retried upload registers a new one.
        Uri shot = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        final byte[] png = png();
        // The supplier makes a new stream each time the URI is opened, so the same bytes can be
        // read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(shot, () -> new ByteArrayInputStream(png));
        // The picker's own launch is answered with the chosen URI, as a gallery result would be.
        shadowOf(picker).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(shot));
        withText(picker, "完成").performClick();
        // The picker's result is passed back to the detail screen under the pick intent it was
        // started with.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Back from the task hands its state to the hall, whose row label is returned. */
    private static String backToHall(Activity hall, Intent open, Activity detail) {
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The hall receives the detail's result under the intent that opened it, which is open on
        // the first pass and reopened after that.
        shadowOf(hall).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StandIn.until(() -> true);
        return ((TextView) row(tab(hall), "试用记账小助手").findViewById(R.id.item_weal_task_btn)).getText().toString();
    }

    private Activity reopen(Activity hall) {
        row(tab(hall), "试用记账小助手").findViewById(R.id.item_weal_task_rl).performClick();
        reopened = next();
        return Robolectric.buildActivity(AppTaskDetailActivity.class, reopened).setup().get();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 64 by 48 ARGB bitmap is enough for a valid PNG; the quality value has no effect
        // on PNG.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
