package com.galnelix.app5ksy.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.FileUtils;
import com.galnelix.app5ksy.uitls.SeekDbUtils;
import com.galnelix.app5ksy.uitls.SPUtils;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galnelix.app5ksy.StandIn.chip;
import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.record;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeekActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() throws Exception {
        // These outlive a test in this JVM: the databases behind static helpers (LitePal's session,
        // SeekDbUtils' history).
        DataSupport.deleteAll(Session.class);
        SeekDbUtils.deleteData();
    }

    /** Opens the search screen as HomeSearchHolder does and waits for its three loads. */
    private static SeekActivity open() {
        Intent intent = new Intent(UIUtils.getContext(), SeekActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(SeekActivity.class, intent, R.id.act_seek_ed_name);
    }

    /** Types the word and taps the search button; waits until the search has been answered. */
    private static void search(SeekActivity a, String word) {
        a.actSeekEdName.setText(word);
        tap(a.findViewById(R.id.act_fl_seek_sousy));
        StandIn.until(() -> a.actSeekPb.getVisibility() == View.GONE);
    }

    /** The texts of the chips in one of the screen's chip boxes (a ScrollView holding a FlowLayout). */
    private static List<String> chips(ViewGroup box) {
        List<String> out = new ArrayList<>();
        ViewGroup flow = (ViewGroup) box.getChildAt(0);
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void searchListsTheStandInsMatchesAndLogsTheWord() throws Exception {
        StandIn.login("player01", "123456");
        SeekActivity a = open();
        // The box hint is banner 67's title; the category and hot chips come from the stand-in.
        assertEquals("搜索游戏名称", a.actSeekEdName.getHint().toString());
        assertEquals(5, chips(a.actSeekSv).size());
        assertEquals("星辰传说", chips(a.itemSeekMoudleGv).get(0));

        search(a, "传说");
        assertEquals(View.VISIBLE, a.actSeekResult.getVisibility());
        assertEquals(View.GONE, a.actSeekContent.getVisibility());
        assertEquals(1, a.actSeekResult.getAdapter().getCount());
        TextView name = a.actSeekResult.getChildAt(0).findViewById(R.id.item_game_name);
        assertEquals("星辰传说", name.getText().toString());

        String log = String.valueOf(Backend.log());
        assertTrue(log, log.contains("search word {\"UserID\":10002,\"KeyWord\":\"传说\",\"UserAccount\":\"player01\"}"));

        // Tapping the row opens the game's detail page and reports the game to PushSearchGame.
        a.actSeekResult.performItemClick(a.actSeekResult.getChildAt(0), 0, 0);
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("gid", 0));
        StandIn.until(() -> String.valueOf(record("hotAdded")).equals("{101=1}"));

        // The toolbar back leaves the results for the history and chips.
        tap(a.findViewById(R.id.act_fl_seek_back));
        assertEquals(View.VISIBLE, a.actSeekContent.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchShowsTheEmptyState() throws Exception {
        SeekActivity a = open();
        a.actSeekEdName.setText("   ");
        tap(a.findViewById(R.id.act_fl_seek_sousy));
        assertEquals("请输入要搜索的游戏名", ShadowToast.getTextOfLatestToast());
        assertTrue(chips(a.actSeekRecordContainer).isEmpty());
        assertFalse(String.valueOf(Backend.log()).contains("search"));

        // A search that matches nothing, after one that matched: the empty state, not the earlier list.
        search(a, "传说");
        search(a, "没有这个游戏");
        assertEquals(View.VISIBLE, a.actSeekNull.getVisibility());
        assertEquals(View.GONE, a.actSeekResult.getVisibility());
        // The empty state links to online help.
        tap(a.actSeekNull);
        assertEquals(OnlineHelpActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void historyKeepsEachWordOnceAndIsCleared() throws Exception {
        SeekActivity a = open();
        search(a, "传说");
        search(a, "龙城");
        search(a, "传说");
        assertEquals(Arrays.asList("传说", "龙城"), chips(a.actSeekRecordContainer));

        // The history is kept: a new search screen shows it, and a chip searches its word again.
        SeekActivity b = open();
        assertEquals(Arrays.asList("传说", "龙城"), chips(b.actSeekRecordContainer));
        tap(chip(b.actSeekRecordContainer, "龙城"));
        StandIn.until(() -> b.actSeekResult.getVisibility() == View.VISIBLE);
        assertEquals("龙城", b.actSeekEdName.getText().toString());
        assertEquals(1, b.actSeekResult.getAdapter().getCount());

        tap(b.findViewById(R.id.act_fl_seek_back));
        tap(b.findViewById(R.id.act_seek_clear));
        assertTrue(chips(b.actSeekRecordContainer).isEmpty());
        assertTrue(chips(open().actSeekRecordContainer).isEmpty());
    }

    /** Back in front, the rows show an APK left part-way on disk as paused; turning the device keeps the screen. */
    @Test
    public void resumedRowsShowADownloadLeftOnDiskAndARotationKeepsTheScreen() throws Exception {
        ActivityController<SeekActivity> screen = Robolectric.buildActivity(SeekActivity.class, new Intent(UIUtils.getContext(), SeekActivity.class)).setup();
        SeekActivity a = screen.get();
        StandIn.until(() -> a.findViewById(R.id.act_seek_ed_name) != null);
        search(a, "星辰");
        screen.pause();
        File apk = new File(FileUtils.getDir("apk"), "com.gamesite.xingchen.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[1000]);
        }
        screen.resume();
        ImageView button = a.actSeekResult.getChildAt(0).findViewById(R.id.item_game_iv_gurl);
        StandIn.until(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.jx);
        apk.delete();

        screen.recreate();
        assertFalse(a.isFinishing());
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void categoryChipOpensItsGamesAndHotChipSearches() throws Exception {
        SeekActivity a = open();
        chip(a.actSeekSv, "策略").performClick();
        Intent classify = next();
        assertEquals(ClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals("策略", classify.getStringExtra("name"));
        assertEquals(3, classify.getIntExtra("gid", 0));

        tap(chip(a.itemSeekMoudleGv, "龙城霸业"));
        StandIn.until(() -> a.actSeekResult.getVisibility() == View.VISIBLE);
        assertEquals("龙城霸业", a.actSeekEdName.getText().toString());
        assertEquals(1, a.actSeekResult.getAdapter().getCount());
    }

    @Test
    public void resultsDownloadPlayAnH5GameOrOpenAChannel() throws Exception {
        SeekActivity a = open();
        // Game 104 is played in place: without a session the button asks for a log-in first.
        search(a, "三国");
        tap(a.actSeekResult.getChildAt(0).findViewById(R.id.item_game_iv_gurl));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        StandIn.login("player01", "123456");
        tap(a.actSeekResult.getChildAt(0).findViewById(R.id.item_game_iv_gurl));
        Intent h5 = next();
        assertEquals(H5GameActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(104, h5.getIntExtra("gid", 0));

        // A topic (type 3) opens its channel list.
        search(a, "合集");
        tap(a.actSeekResult.getChildAt(0).findViewById(R.id.item_game_iv_gurl));
        Intent channel = next();
        assertEquals(ChannelGameListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(111, channel.getIntExtra("gameId", 0));

        // An ordinary game downloads its APK from the stand-in once storage may be written.
        search(a, "星辰");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(a.actSeekResult.getChildAt(0).findViewById(R.id.item_game_iv_gurl));
        // Off Wi-Fi (the test device is on mobile data) the download is confirmed first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(FileUtils.getDir("apk"), "com.gamesite.xingchen.apk");
        StandIn.until(() -> apk.length() > 0 && apk.length() == SPUtils.getLong(UIUtils.getContext(), "com.gamesite.xingchen"));
    }
}
