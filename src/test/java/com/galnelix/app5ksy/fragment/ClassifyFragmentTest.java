package com.galnelix.app5ksy.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            out.add(((DetailBean.GetGameInfoResultBean) adapter.getItem(i))._gname);
        }
        return out;
    }

    @Test
    public void homeClassifyPageListsTheFirstTagAndSwitchesTags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(UIUtils.getContext(), MainActivity.class)).setup().get();
        StandIn.until(() -> main.findViewById(R.id.home_viewPager) != null);
        // What the splash does when it ends; then the home page's second tab, "分类".
        main.dismissSplash();
        ((ViewPager) main.findViewById(R.id.home_viewPager)).setCurrentItem(1);
        StandIn.until(() -> main.findViewById(R.id.act_classify_lv) != null);
        ListView lv = main.findViewById(R.id.act_classify_lv);
        assertEquals(View.GONE, main.findViewById(R.id.act_classify_null).getVisibility());
        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "末日求生BT", "热血传奇"), names(lv));

        ViewGroup flow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.act_classify_record_container)).getChildAt(0);
        assertEquals(5, flow.getChildCount());
        TextView bt = null;
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals("BT版")) {
                bt = (TextView) flow.getChildAt(i);
            }
        }
        bt.performClick();
        StandIn.until(() -> main.findViewById(R.id.act_classify_pb).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("末日求生BT", "神魔BT版"), names((ListView) main.findViewById(R.id.act_classify_lv)));
    }
}
