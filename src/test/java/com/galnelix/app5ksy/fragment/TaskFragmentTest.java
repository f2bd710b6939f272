/*
 * Runs an event task screen through viewing it, picking screenshots and submitting them, with
 * StandIn serving the task and the uploads. open starts TaskActivity with the extras the event
 * page uses. shot registers a generated PNG under a content URI so the picker can read it. submit
 * taps the task's button. UploadsFinish replaces SystemClock.sleep so that a worker thread blocks
 * on gate until the test has seen all uploads answered. setUp clears gate before each test so
 * other sleeps do not block, and logs in to get the session that open passes along.
 */
package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.TaskActivity;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event task: see it, choose up to 3 screenshots, submit them for review. The submit uploads the
 * pictures, then waits 3 s (SystemClock.sleep) before it sends their addresses; Robolectric's clock
 * does not sleep, so {@link UploadsFinish} holds that wait until the test has seen the uploads answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskFragmentTest.UploadsFinish.class)
public class TaskFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Session session;

    @Before
    public void setUp() {
        // gate is static and outlives a test, so it is cleared before each one.
        UploadsFinish.gate = null;
        // The session is kept for its sessionId, which open sends as _userId.
        session = StandIn.login("seller01", "123456");
    }

    @Test
    public void threeScreenshotsAreUploadedAndTheTaskGoesToReview() throws Exception {
        final Activity task = open();
        assertNotNull(withText(task, "星辰传说冲级活动"));
        assertNotNull(withText(task, "奖励2元"));
        assertNotNull(withText(task, "进行中"));
        submit(task);
        // A submit before any picture is chosen is refused with a toast.
        assertEquals("请先选择图片再进行提交", ShadowToast.getTextOfLatestToast());

        // The picker allows 3 of the 4 pictures offered.
        GridView grid = task.findViewById(R.id.fragment_purchase_account_gv);
        // Clicking the image of the grid's first cell opens the picture picker.
        grid.getChildAt(0).findViewById(R.id.sale_imageView).performClick();
        Intent pick = next();
        assertEquals(ImageMainActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("max", 0));
        // The picker is built from the very intent the task sent, so it sees the same max of 3.
        final Activity picker = Robolectric.buildActivity(ImageMainActivity.class, pick).setup().get();
        StandIn.until(() -> withText(picker, "完成") != null);
        // One ClipData holds four URIs, shots 0 to 3, so the picker gets one more than its limit.
        ClipData four = ClipData.newRawUri("", shot(0));
        for (int i = 1; i < 4; i++) {
            four.addItem(new ClipData.Item(shot(i)));
        }
        Intent chosen = new Intent();
        chosen.setClipData(four);
        // The picker started an activity of its own when set up; answering that request with the
        // four pictures triggers the limit toast.
        shadowOf(picker).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        withText(picker, "完成").performClick();
        // The picker's own result is handed back to the task as if the picker had finished
        // normally.
        shadowOf(task).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The grid shows the three accepted pictures.
        StandIn.until(() -> grid.getChildCount() == 3);

        submit(task);
        // The game is not installed yet; installing a package named com.gamesite.xingchen lets the
        // next submit past this check.
        assertEquals("请先下载安装该游戏,再提交截图进行审核", ShadowToast.getTextOfLatestToast());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.gamesite.xingchen";
        shadowOf(app.getPackageManager()).installPackage(game);

        // The gate is armed before the submit, so the worker's sleep after the uploads blocks
        // until it is opened.
        UploadsFinish.gate = new CountDownLatch(1);
        submit(task);
        final TaskFragment fragment = StandIn.fragment(task, TaskFragment.class);
        // Waits until all three upload answers are in the fragment's image field before letting
        // the worker go on.
        StandIn.until(() -> fragment.image.split(",").length == 4);   // "" and the 3 addresses
        // Opening the gate lets the worker finish its sleep and send the addresses.
        UploadsFinish.gate.countDown();
        StandIn.toast("提交成功,请等待审核");
        // After a successful submit, the button reads 审核中.
        assertEquals("审核中", ((TextView) task.findViewById(R.id.act_app_task_detail_btn)).getText().toString());

        // The stand-in keeps the pictures: opened again, the task is in review with all three.
        final Activity again = open();
        StandIn.until(() -> ((GridView) again.findViewById(R.id.fragment_purchase_account_gv)).getChildCount() == 3);
        assertNotNull(withText(again, "      审核中：工作人员正在对您提交的任务截图进行审核，敬请关注！"));
        submit(again);
        // While in review, a submit only answers with a toast.
        assertEquals("正在审核中,请耐心等待,加入官网群即可获取最新消息", ShadowToast.getTextOfLatestToast());
    }

    /** Started as the event page's onStartTask starts it. */
    private Activity open() {
        Intent intent = new Intent(UIUtils.getContext(), TaskActivity.class);
        // Each extra is put as a String, including the ids.
        intent.putExtra("_gid", "101");
        intent.putExtra("_type", "1");
        intent.putExtra("_userId", session.sessionId);
        intent.putExtra("_tid", "701");
        final Activity task = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        // Both the picture grid and the picture container must exist before the screen is usable.
        StandIn.until(() -> task.findViewById(R.id.fragment_purchase_account_gv) != null && task.findViewById(R.id.fl_pic_container) != null);
        return task;
    }

    /** The submit button; clicks closer than 0.5 s are dropped as double clicks. */
    private static void submit(Activity task) {
        tap(task, R.id.act_app_task_detail_btn);
        StandIn.until(() -> true);
    }

    private Uri shot(int i) {
        // Each index gets its own URI, so the four pictures stay distinct.
        Uri uri = Uri.parse("content://media/external/images/media/" + i);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The width 64 + i gives each picture different bytes; PNG is lossless, so the quality
        // argument does not change the output.
        Bitmap.createBitmap(64 + i, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier builds a new stream over the same bytes on each call, so the picture can be
        // read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** SystemClock as Robolectric shadows it, except that a worker's sleep waits for the open gate. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class UploadsFinish extends ShadowPausedSystemClock {
        /**
         * volatile because the test thread writes gate and a worker thread reads it.
         */
        static volatile CountDownLatch gate;

        @Implementation
        protected static void sleep(long millis) {
            // Reading the field once means a reset to null between the check and the await cannot
            // cause a NullPointerException.
            CountDownLatch g = gate;
            // Only threads other than the main one wait; a blocked main looper would also stop the
            // work the test is waiting on.
            if (g != null && Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    // A gate that stays closed for 10 s fails the assertion instead of hanging the
                    // run.
                    assertTrue(g.await(10, java.util.concurrent.TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    // sleep declares no checked exception, so the interrupt is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
            // After the gate opens, the sleep goes on as the paused-clock shadow does it.
            ShadowPausedSystemClock.sleep(millis);
        }
    }
}
