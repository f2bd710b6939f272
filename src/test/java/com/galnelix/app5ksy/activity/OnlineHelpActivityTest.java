/*
 * OnlineHelpActivity shows a list of frequently asked questions in an ExpandableListView with six
 * groups, plus a floating service button. Opened with no extras, as PersonalFragment does, it
 * starts with group 0 expanded. Tapping a group opens it and closes the group opened before. The
 * service button shows a dialog whose picture starts NewDeatialActivity with ID 2. Opened with
 * type 0, the screen shows that dialog at once, without a tap.
 */
package com.galnelix.app5ksy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnlineHelpActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private static OnlineHelpActivity open(Intent intent) {
        return start(OnlineHelpActivity.class, intent, R.id.act_online_help_elv);
    }

    /**
     * Turns the group index into a flat list position, which counts the rows of every expanded
     * group above it. It then subtracts the first visible position, because getChildAt counts only
     * rows on screen. For example, group 2 with group 0 holding n children expanded is at flat
     * position 2 + n.
     */
    private static void tapGroup(ExpandableListView elv, int group) {
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, group);
    }

    @Test
    public void faqOpensOneGroupAtATimeAndTheServiceDialogShowsTheContact() {
        // As PersonalFragment opens it: the first group of questions is open.
        OnlineHelpActivity a = open(new Intent(UIUtils.getContext(), OnlineHelpActivity.class));
        ExpandableListView elv = a.findViewById(R.id.act_online_help_elv);
        assertEquals(6, elv.getExpandableListAdapter().getGroupCount());
        assertTrue(elv.isGroupExpanded(0));
        assertTrue(elv.getExpandableListAdapter().getChildrenCount(0) > 0);

        // Opening a group closes the one opened by a tap before; a second tap closes it.
        tapGroup(elv, 2);
        assertTrue(elv.isGroupExpanded(2));
        // A tap on group 3 collapses group 2 and expands group 3; the following tap on 3 collapses
        // it again.
        tapGroup(elv, 3);
        assertFalse(elv.isGroupExpanded(2));
        assertTrue(elv.isGroupExpanded(3));
        tapGroup(elv, 3);
        assertFalse(elv.isGroupExpanded(3));

        // The floating service button shows banner 55's contact; its picture opens the link in the app.
        a.findViewById(R.id.fhmoyx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("在线客服", ((TextView) dialog.findViewById(R.id.item_dialog_wx_name)).getText().toString());
        dialog.findViewById(R.id.item_dialog_wx_icon).performClick();
        Intent web = next();
        assertEquals(NewDeatialActivity.class.getName(), web.getComponent().getClassName());
        // ID 2 is the NewDeatialActivity mode that hides the title bar, as NewDeatialActivityTest
        // checks.
        assertEquals(2, web.getIntExtra("ID", 0));
        assertEquals("http://www.gamesite.example/kf.html", web.getStringExtra("url"));
    }

    @Test
    public void openedForServiceItShowsTheDialogAtOnce() {
        // As a message without an action and the empty pages open it (type 0).
        Intent intent = new Intent(UIUtils.getContext(), OnlineHelpActivity.class);
        // Only type 0 is used here; with no type extra at all the dialog waits for the button.
        intent.putExtra("type", 0);
        open(intent);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
