/*
 * Tests the feedback screen: its refusals of empty text or contact, and a submit with one picked
 * screenshot. The screenshot is supplied by answering the picker Intent with an OK result that
 * carries a file Uri. The submit is checked on screen through the progress bar, the toast and the
 * screen finishing, and on the server through the "feedback" record that received() reads.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.core.ImageMainActivity;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.record;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicklingActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private static TicklingActivity open() {
        // The commit button's id is passed to StandIn.start, since every test taps that button.
        return start(TicklingActivity.class, new Intent(UIUtils.getContext(), TicklingActivity.class), R.id.act_tick_commit);
    }

    /** The feedback the stand-in received (its own record, read as the test's witness). */
    private static List<?> received() {
        // Each element's toString holds the fields the screen posted, and the submit test searches
        // that text.
        return (List<?>) record("feedback");
    }

    @Test
    public void emptyTextOrContactIsRefused() throws Exception {
        TicklingActivity a = open();
        // Nothing has been typed, so the text check is the one that fails.
        tap(a.findViewById(R.id.act_tick_commit));
        assertEquals("亲~反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_tick_content)).setText("   ");
        ((EditText) a.findViewById(R.id.act_tick_contacts)).setText("13800000009");
        // Text of spaces only counts as empty, even when a contact is given.
        tap(a.findViewById(R.id.act_tick_commit));
        assertEquals("亲~反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_tick_content)).setText("游戏闪退");
        ((EditText) a.findViewById(R.id.act_tick_contacts)).setText("");
        tap(a.findViewById(R.id.act_tick_commit));
        assertEquals("亲~请联系方式不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.act_tick_pb).getVisibility());
        // The hidden progress bar and the empty record show that no refusal reached the server.
        assertTrue(received().isEmpty());
    }

    @Test
    public void feedbackWithAScreenshotIsUploadedWithProgress() throws Exception {
        StandIn.login("player01", "123456");
        TicklingActivity a = open();

        // The picture button opens the image picker; its answer fills the screenshot row.
        tap(a.findViewById(R.id.act_tick_pic));
        Intent pick = next();
        assertEquals(ImageMainActivity.class.getName(), pick.getComponent().getClassName());
        // The default of -1 makes the check fail if the "postition" extra is missing.
        assertEquals(0, pick.getIntExtra("postition", -1));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // Writes a real 120×200 PNG, so the screen has an image file it can read and upload.
        ImageIO.write(new BufferedImage(120, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(png));
        // Answers the picker with RESULT_OK and a one-item "result" list, and the grid then shows
        // that one picture.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result", chosen));
        assertEquals(1, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());

        ((EditText) a.findViewById(R.id.act_tick_content)).setText("游戏闪退");
        ((EditText) a.findViewById(R.id.act_tick_contacts)).setText("13800000009");
        tap(a.findViewById(R.id.act_tick_commit));
        // The progress shows while the upload runs; the stand-in's answer closes the screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.act_tick_pb).getVisibility());
        // Waits for the server's answer to close the screen, and only then checks the toast and
        // the hidden progress bar.
        StandIn.until(a::isFinishing);
        assertEquals("亲,您的留言已收到!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.act_tick_pb).getVisibility());

        String sent = received().get(0).toString();
        // uid 10002 matches the id that player01's search logs. The picture field holds an
        // image-host URL, not the local file path, so the picture was uploaded before the feedback
        // was sent.
        assertTrue(sent, sent.contains("\"text\":\"游戏闪退\"") && sent.contains("\"link\":\"13800000009\"")
                && sent.contains("\"uid\":\"10002\"") && sent.contains("\"pictures\":[\"http://img.gamesite.example/feedback/"));
    }
}
