/*
 * Drives the gift-pack detail screen as the gift-pack tab opens it, with the game id, row
 * position, user session id and status 0 as extras, and checks what one claim changes. A claim
 * shows the code in a dialog whose button copies it to the clipboard. The page then shows the
 * code, relabels its button and sets the activity result, and a later visit reads the claim back
 * from the server. A pack with no codes left shows no clickable button, and when two sessions race
 * for the last code the second gets a failure toast.
 */
package com.galnelix.app5ksy.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiBaoDetailActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The pack detail as the gift-pack tab opens it for a row of game gid. */
    private static LiBaoDetailActivity pack(int gid, int position, int sessionId) {
        // Each call builds a fresh activity, so two calls give two independent pages, as the race
        // test needs.
        Intent intent = new Intent().putExtra("id", gid).putExtra("position", position).putExtra("sessionId", sessionId).putExtra("status", 0);
        return start(LiBaoDetailActivity.class, intent, R.id.act_libao_detail_linqu);
    }

    private static CharSequence clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
    }

    @Test
    public void aClaimedCodeIsShownCopiedAndOnTheNextVisitOnlyCopied() {
        StandIn.login("seller01", "123456");
        LiBaoDetailActivity first = pack(101, 0, 10001);
        assertEquals("3", text(first, R.id.act_libao_detail_num_tv));
        assertEquals("领取", text(first, R.id.act_libao_detail_linqu));
        click(first.findViewById(R.id.act_libao_detail_linqu));
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("XC8A1B2C3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvname)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));
        assertEquals("XC8A1B2C3", clipboard().toString());
        assertEquals("复制卡号", text(first, R.id.act_libao_detail_linqu));
        assertEquals("礼包已领取    XC8A1B2C3", text(first, R.id.act_libao_detail_code));
        // The result extra is 1 after a claim here, and -1 for the sold-out pack below.
        assertEquals(1, shadowOf(first).getResultIntent().getIntExtra(LiBaoDetailActivity.LIBAO_KEY_TYPE, 0));

        // Opened again: the server knows the claim, so the button copies the same code.
        ShadowDialog.reset();
        LiBaoDetailActivity again = pack(101, 0, 10001);
        // The remaining count drops from the 3 seen before the claim to 2, and the button now
        // copies the code directly instead of claiming.
        assertEquals("2", text(again, R.id.act_libao_detail_num_tv));
        assertEquals("复制礼包", text(again, R.id.act_libao_detail_linqu));
        assertEquals("礼包已领取    XC8A1B2C3", text(again, R.id.act_libao_detail_code));
        click(again.findViewById(R.id.act_libao_detail_linqu));
        assertEquals("礼包卡号已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // The dialog record was reset before the second page opened, so null here means the copy
        // opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPackWithNoCodesIsSoldOutAndTheLastCodeGoesToWhoeverClaimsFirst() {
        StandIn.login("seller01", "123456");
        LiBaoDetailActivity empty = pack(102, 0, 10001);
        assertEquals("已领完", text(empty, R.id.act_libao_detail_linqu));
        assertFalse(empty.findViewById(R.id.act_libao_detail_linqu).hasOnClickListeners());
        assertEquals(-1, shadowOf(empty).getResultIntent().getIntExtra(LiBaoDetailActivity.LIBAO_KEY_TYPE, 0));

        // Two users open the one-code VIP pack; the second to claim gets none.
        LiBaoDetailActivity late = pack(101, 1, 10002);
        // The later claimant's page was opened first, so both pages exist before either claims.
        // Waiting for the early claim's dialog fixes the order of the two claims.
        LiBaoDetailActivity early = pack(101, 1, 10001);
        click(early.findViewById(R.id.act_libao_detail_linqu));
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        click(late.findViewById(R.id.act_libao_detail_linqu));
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("礼包失败,请重试", ShadowToast.getTextOfLatestToast());
    }
}
