package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    /** The game names a game list shows (its last row is the load-more footer). */
    static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            out.add(((DetailBean.GetGameInfoResultBean) adapter.getItem(i))._gname);
        }
        return out;
    }

    static TextView tag(ViewGroup box, String text) {
        ViewGroup flow = (ViewGroup) box.getChildAt(0);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) flow.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void gamesOfTheTagArePagedAndAnotherTagReloads() {
        // As SeekActivity's category chip starts it.
        Intent intent = new Intent(UIUtils.getContext(), ClassifyActivity.class);
        intent.putExtra("name", "角色扮演");
        intent.putExtra("gid", 1);
        ClassifyActivity a = Robolectric.buildActivity(ClassifyActivity.class, intent).setup().get();
        StandIn.until(() -> a.findViewById(R.id.act_classify_lv) != null);
        ListView lv = a.findViewById(R.id.act_classify_lv);
        ViewGroup tags = a.findViewById(R.id.act_classify_record_container);

        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "末日求生BT", "热血传奇"), names(lv));
        assertEquals(Color.parseColor("#ff5400"), tag(tags, "角色扮演").getCurrentTextColor());

        // The footer asks for the next page of the same tag; the stand-in has no page 2.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        StandIn.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((MyApplication) UIUtils.getContext()).mCacheFile.keySet().toString()
                .contains("GetGameListByType/1/1/1/2/"));
        assertEquals(4, names(lv).size());

        // Another tag loads its own first page and takes the highlight.
        tag(tags, "策略").performClick();
        StandIn.until(() -> a.findViewById(R.id.act_classify_pb).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("三国志战略", "武侠江湖"), names(lv));
        assertEquals(Color.parseColor("#ff5400"), tag(tags, "策略").getCurrentTextColor());
        assertEquals(Color.parseColor("#808080"), tag(tags, "角色扮演").getCurrentTextColor());
    }
}
