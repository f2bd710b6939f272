/*
 * Checks DiscountExplainActivity's three-page guide: the dot indicator follows the pager, and only
 * a left swipe made while on the last page finishes the activity.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscountExplainActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /**
     * Returns the index of the one dot whose drawable was made from R.drawable.xuanz, or -1 if no
     * dot was. The assert inside the loop fails if a second dot is also selected.
     */
    private static int selectedDot(ViewGroup dots) {
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.xuanz) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void pagesFollowTheBannersAndALeftSwipeOnTheLastCloses() {
        // As PersonalFragment's guide entry opens it.
        Intent intent = new Intent(UIUtils.getContext(), DiscountExplainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DiscountExplainActivity a = start(DiscountExplainActivity.class, intent, R.id.act_discount_explain_vp);
        ViewPager vp = a.findViewById(R.id.act_discount_explain_vp);
        ViewGroup dots = a.findViewById(R.id.act_discount_explain_indicator);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The guide opens on its first page with the first dot selected.
        assertEquals(0, selectedDot(dots));

        // A left swipe before the last page only pages on.
        swipe(vp, 300, 50);
        assertFalse(a.isFinishing());

        // Jumping without animation changes the page straight away, so the dot can be checked at
        // once.
        vp.setCurrentItem(2, false);
        assertEquals(2, selectedDot(dots));
        // The reverse direction on the last page must not close the guide; only the left swipe
        // that follows does.
        swipe(vp, 50, 300);
        assertFalse(a.isFinishing());
        swipe(vp, 300, 50);
        assertTrue(a.isFinishing());
    }
}
