/*
 * Sets up one finished download of game 101 through DownloadManager, then opens ManageActivity and
 * checks its parts in order. These are the hot-games grid, the storage readout and download badge,
 * the my-games list that offers the install, and the downloads list in edit mode. Deleting the
 * download removes its apk file and the saved game rows. Swipe-delete in my games removes the
 * AppBean rows, so the final counts show both stores emptied.
 */
package com.galnelix.app5ksy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.AppBean;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.manager.DownLoadInfo;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.protocol.DetailProtocol;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() throws Exception {
        // Both storage permissions are granted before anything runs, since the download writes an
        // apk file and the screen reads storage use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void managerShowsHotGamesStorageMyGamesAndDownloadsAndDeletes() throws Exception {
        // A game screen has downloaded 星辰传说; a second later the installer was asked.
        DetailBean.GetGameInfoResultBean game = new DetailProtocol().loadDataFromNet("101").GetGameInfoResult.get(0);
        // The DownLoadInfo is built from the game's detail bean. Waiting for STATE_DOWNLOADED
        // makes sure the apk exists before the screen lists it.
        final DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo(game);
        DownloadManager.getInstance().downLoad(info);
        StandIn.until(() -> info.curState == DownloadManager.STATE_DOWNLOADED);
        StandIn.downloadsEnded();
        // Idling one second of looper time runs the delayed install request. The started intents
        // are then cleared, so next() later returns only what this screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // As the home page's title button opens it.
        Intent intent = new Intent(UIUtils.getContext(), ManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final ManageActivity a = Robolectric.buildActivity(ManageActivity.class, intent).setup().get();
        StandIn.frames(() -> a.findViewById(R.id.manage_lv) != null && a.findViewById(R.id.fragment_down_load_lv) != null);
        assertEquals("星辰传说", text(a, R.id.act_manage_grid_tv0));
        assertEquals("龙城霸业", text(a, R.id.act_manage_grid_tv1));
        assertTrue(text(a, R.id.manage_pb).matches("已用.*/可用.*"));
        // The badge reads 1 for the one finished download, and it is hidden once that download is
        // deleted.
        assertEquals("1", text(a, R.id.act_manage_down_size));
        a.findViewById(R.id.act_manage_grid_ll1).performClick();
        assertEquals(102, next().getIntExtra("gid", 0));

        // My games: the finished game, offered for install.
        ListView mine = (ListView) a.findViewById(R.id.manage_lv);
        assertEquals(1, mine.getCount());
        View row = mine.getChildAt(0);
        assertEquals("星辰传说", ((TextView) row.findViewById(R.id.item_game_name)).getText().toString());
        ImageView action = (ImageView) row.findViewById(R.id.item_game_iv_gurl);
        // The az drawable marks a downloaded game that is ready to install; clicking it starts an
        // intent with the apk MIME type.
        assertEquals(R.drawable.az, shadowOf(action.getDrawable()).getCreatedFromResId());
        action.performClick();
        assertEquals("application/vnd.android.package-archive", next().getType());
        row.findViewById(R.id.item_manage_game).performClick();
        assertEquals(101, next().getIntExtra("gid", 0));

        // Downloads: edit, then the row's button deletes the download.
        ListView downloads = (ListView) a.findViewById(R.id.fragment_down_load_lv);
        assertEquals(1, downloads.getCount());
        // Idling lets the downloads list lay out its row before the edit toggle and the row button
        // are used.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.act_manage_fl_iv_xz).performClick();
        assertEquals("取消", text(a, R.id.act_manage_iv_xz));
        downloads.getChildAt(0).findViewById(R.id.item_game_iv_gurl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloads.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.act_manage_down_size).getVisibility());
        // The apk file is named after the game's _pack, and both that file and the saved
        // GetGameInfoResultBean rows are checked to be gone.
        assertFalse(new File(FileUtils.getDir("apk"), game._pack + ".apk").exists());
        assertEquals(0, DataSupport.findAll(DetailBean.GetGameInfoResultBean.class).size());

        // My games: swipe-delete drops the record.
        row.findViewById(R.id.tv_delete).performClick();
        // row is the my-games row read before the download steps; clicking its delete button
        // directly empties the list and the AppBean rows.
        assertEquals(0, mine.getCount());
        assertEquals(0, DataSupport.findAll(AppBean.class).size());
    }
}
