/*
 * Opens the home screen, ends its splash, moves to the second tab and checks that the classify
 * page lists the first tag's games with the empty view hidden; a click on the "BT版" chip then
 * replaces the list with that tag's games once the progress bar is gone.
 */
package com.galnelix.app5ksy.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.galnelix.app5ksy.StandIn.chip;
import static com.galnelix.app5ksy.StandIn.games;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void homeClassifyPageListsTheFirstTagAndSwitchesTags() {
        // MainActivity is started with an explicit intent built from UIUtils' context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(UIUtils.getContext(), MainActivity.class)).setup().get();
        StandIn.until(() -> main.findViewById(R.id.home_viewPager) != null);
        // What the splash does when it ends; then the home page's second tab, "分类".
        main.dismissSplash();
        ((ViewPager) main.findViewById(R.id.home_viewPager)).setCurrentItem(1);
        StandIn.until(() -> main.findViewById(R.id.act_classify_lv) != null);
        ListView lv = main.findViewById(R.id.act_classify_lv);
        // The empty-state view must be GONE while games are listed.
        assertEquals(View.GONE, main.findViewById(R.id.act_classify_null).getVisibility());
        assertEquals(Arrays.asList("星辰传说", "龙城霸业", "末日求生BT", "热血传奇"), games(lv));

        ViewGroup tags = main.findViewById(R.id.act_classify_record_container);
        // The first row of the tag container holds five chips.
        assertEquals(5, ((ViewGroup) tags.getChildAt(0)).getChildCount());
        chip(tags, "BT版").performClick();
        // The list is read only after the progress bar goes, so the old tag's rows are not
        // compared.
        StandIn.until(() -> main.findViewById(R.id.act_classify_pb).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("末日求生BT", "神魔BT版"), games((ListView) main.findViewById(R.id.act_classify_lv)));
    }
}
