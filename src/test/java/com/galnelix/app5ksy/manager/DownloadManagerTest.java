package com.galnelix.app5ksy.manager;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.DetailActivity;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.protocol.DetailProtocol;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.frame;
import static com.galnelix.app5ksy.StandIn.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download rules as the game screens use them: a download starts (waiting, then downloading),
 * pauses keeping its bytes, resumes from them, finishes, and fails (then can be tried again).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private static final int SIZE = 24576;

    private final DownloadManager manager = DownloadManager.getInstance();
    /** What the observers heard, in order. */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private DownloadManager.DownloadInfoObserver recorder;
    private DetailBean.GetGameInfoResultBean game;
    private File apk;

    @Before
    public void setUp() throws Exception {
        StandIn.pauseFrames();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        manager.mCacheDownLoadInfo.clear();
        game = new DetailProtocol().loadDataFromNet("101").GetGameInfoResult.get(0);
        apk = new File(FileUtils.getDir("apk"), game._pack + ".apk");
    }

    @After
    public void tearDown() {
        manager.deleteObserver(recorder);
    }

    @Test
    public void pausedDownloadKeepsItsBytesAndResumesFromThemOnTheDetailPage() throws Exception {
        // The user pauses as soon as the first bytes show.
        recorder = new Recorder() {
            @Override
            public void onDonwloadInfoChanged(DownLoadInfo info) {
                super.onDonwloadInfoChanged(info);
                if (info.curState == DownloadManager.STATE_DOWNLOADING && info.progress > 0 && !states.contains(2)) {
                    manager.pause(info);
                }
            }
        };
        manager.addObserver(recorder);
        // Progress is told at most every 300 ms of the device's clock since boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final DownLoadInfo info = manager.createDownLoadInfo(game);
        manager.downLoad(info);
        StandIn.until(() -> apk.length() == info.progress && states.contains(DownloadManager.STATE_PAUSEDOWNLOAD));
        assertEquals(Arrays.asList(0, 3, 1, 1, 2), states);
        assertTrue(apk.length() > 0 && apk.length() < SIZE);

        // The detail page shows the paused download; a tap asks the stand-in for the rest only.
        final DetailActivity page = openDetail();
        final TextView button = (TextView) page.findViewById(R.id.item_app_doad_btn);
        assertEquals("继续下载", button.getText().toString());
        button.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page redraws from the download's state as it is then, which can be before the
        // observers are told of the end: wait for both.
        frames(() -> "安装".contentEquals(button.getText()) && states.contains(DownloadManager.STATE_DOWNLOADED));
        assertEquals(DownloadManager.STATE_DOWNLOADED, (int) states.get(states.size() - 1));
        assertArrayEquals(served(), Files.readAllBytes(apk.toPath()));

        // Opened again later, the finished file is offered for install at once.
        manager.mCacheDownLoadInfo.clear();
        assertEquals(DownloadManager.STATE_DOWNLOADED, manager.createDownLoadInfo(game).curState);
    }

    @Test
    public void failedDownloadShowsRetryAndTheRetryFinishes() throws Exception {
        recorder = new Recorder();
        manager.addObserver(recorder);
        final DetailActivity page = openDetail();
        final TextView button = (TextView) page.findViewById(R.id.item_app_doad_btn);

        // No server: the download fails.
        Backend.stop();
        try {
            button.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            frames(() -> "重试".contentEquals(button.getText()));
        } finally {
            StandIn.serve();
        }
        // A file the server does not have fails too.
        DetailBean.GetGameInfoResultBean missing = new DetailProtocol().loadDataFromNet("102").GetGameInfoResult.get(0);
        missing._gurl = "http://down.gamesite.example/apk/none.apk";
        final DownLoadInfo other = manager.createDownLoadInfo(missing);
        manager.downLoad(other);
        StandIn.until(() -> other.curState == DownloadManager.STATE_DOWNLOADFAILED);

        // Retry.
        frame();
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(() -> "安装".contentEquals(button.getText()));
        assertEquals(SIZE, apk.length());
    }

    private DetailActivity openDetail() {
        Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
        intent.putExtra("gid", 101);
        final DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        frames(() -> page.findViewById(R.id.item_app_doad_btn) != null);
        return page;
    }

    /** The file as the stand-in serves it whole: its name line repeated to the size. */
    private byte[] served() {
        byte[] unit = ("stand-in apk: " + game._pack + " " + game._gname + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[SIZE];
        for (int k = 0; k < SIZE; k++) {
            all[k] = unit[k % unit.length];
        }
        return all;
    }

    private class Recorder implements DownloadManager.DownloadInfoObserver {
        @Override
        public void onDonwloadInfoChanged(DownLoadInfo info) {
            if (info.packageName.equals(game._pack)) {
                states.add(info.curState);
            }
        }

        @Override
        public void onDownloadSizeChanged(List<DetailBean.GetGameInfoResultBean> currentSize) {
        }
    }
}
