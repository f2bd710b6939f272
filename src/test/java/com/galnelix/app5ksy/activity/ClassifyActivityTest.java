/*
 * Starts ClassifyActivity with a tag name and id, as a category chip would. It checks the first
 * page of games and the highlight colour on the chosen chip. Next it scrolls to the footer and
 * checks that the next-page request went out, came back empty and left the list as it was. Last it
 * taps another chip and checks that this chip's games replace the list and that the highlight
 * moves to it.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.galnelix.app5ksy.StandIn.chip;
import static com.galnelix.app5ksy.StandIn.games;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void gamesOfTheTagArePagedAndAnotherTagReloads() {
        // As SeekActivity's category chip starts it.
        Intent intent = new Intent(UIUtils.getContext(), ClassifyActivity.class);
        intent.putExtra("name", "角色扮演");
        intent.putExtra("gid", 1);
        ClassifyActivity a = start(ClassifyActivity.class, intent, R.id.act_classify_lv);
        ListView lv = a.findViewById(R.id.act_classify_lv);
        ViewGroup tags = a.findViewById(R.id.act_classify_record_container);

        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "末日求生BT", "热血传奇"), games(lv));
        // chip() finds the tag by its text; the selected tag's text colour is #ff5400.
        assertEquals(Color.parseColor("#ff5400"), chip(tags, "角色扮演").getCurrentTextColor());

        // The footer asks for the next page of the same tag; the stand-in has no page 2.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        // The toast shows that the page request came back with nothing.
        StandIn.toast("没有更多数据");
        // mCacheFile's keys hold the request paths the app has fetched. This one shows that the
        // footer's request reached GetGameListByType with the expected path, which the toast alone
        // does not prove.
        assertTrue(((MyApplication) UIUtils.getContext()).mCacheFile.keySet().toString()
                .contains("GetGameListByType/1/1/1/2/"));
        // The empty page adds nothing and removes nothing.
        assertEquals(4, games(lv).size());

        // Another tag loads its own first page and takes the highlight.
        chip(tags, "策略").performClick();
        // The progress bar going GONE marks the end of the new tag's load; the list is read only
        // after that.
        StandIn.until(() -> a.findViewById(R.id.act_classify_pb).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("三国志战略", "武侠江湖"), games(lv));
        assertEquals(Color.parseColor("#ff5400"), chip(tags, "策略").getCurrentTextColor());
        // The old tag returns to grey once the new one is selected.
        assertEquals(Color.parseColor("#808080"), chip(tags, "角色扮演").getCurrentTextColor());
    }
}
