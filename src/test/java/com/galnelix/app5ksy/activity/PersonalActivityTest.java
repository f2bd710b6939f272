/*
 * Exercises the profile screen with a seller session logged in before each test. It covers picking
 * and cropping an avatar, the real-name flow through CardIDActivity, and logging out. Robolectric
 * runs no started activity, so each test reads the intent the profile launched for a result. It
 * then answers that intent with receiveResult, or starts the target screen itself from the intent.
 * Outcomes are checked on the screen text, on toasts, on the Session row kept by LitePal and on
 * flags in SPUtils.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.text;
import static com.galnelix.app5ksy.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (PersonalActivity): avatar, real name (CardIDActivity), log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Before
    public void setUp() {
        // Every test needs this session, and its user name is what the profile shows.
        StandIn.login("seller01", "123456");
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // External storage is marked mounted before the screen starts, so the avatar flow runs as
        // it would on a device that has storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalActivity me = start(PersonalActivity.class, null, R.id.act_personal_rl_icon);
        assertEquals("seller01", text(me, R.id.act_personal_tv_name));
        tap(me, R.id.act_personal_rl_icon);

        // The tap launches a gallery pick for a result; its intent is read back and answered with
        // a content uri, as the gallery would answer.
        ShadowActivity.IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The picked uri is passed on to the system crop action, and the crop answer carries a
        // Bitmap under the "data" extra, which the screen uploads.
        ShadowActivity.IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        StandIn.toast("上传成功");
        // A successful upload also leaves the "update" flag true in SPUtils.
        assertTrue(SPUtils.getBoolean(me, "update", false));
    }

    @Test
    public void realNameIsCheckedOnceAndShownMasked() throws Exception {
        PersonalActivity me = start(PersonalActivity.class, null, R.id.act_personal_rl_alert_card);
        // Before verification the card row shows the go-verify label, and tapping it opens
        // CardIDActivity for a result.
        assertEquals("前往认证", text(me, R.id.act_personal_tv_card));
        tap(me, R.id.act_personal_rl_alert_card);
        ShadowActivity.IntentForResult asked = shadowOf(me).getNextStartedActivityForResult();
        // The requested intent starts the card screen for real, so its result can later be handed
        // back to the profile.
        CardIDActivity card = start(CardIDActivity.class, asked.intent, R.id.act_card_id_submit);

        type(card, R.id.act_card_id_et_name, "Zhang");
        type(card, R.id.act_card_id_et_phone, "11010519491231002X");
        tap(card, R.id.act_card_id_submit);
        // This is checked at once with no wait, so the refusal comes from the screen's own name
        // check before any request is made.
        assertEquals("用户名字不规范,请重新输入", ShadowToast.getTextOfLatestToast());
        // Fifteen digits pass the screen's own check; the server wants eighteen.
        type(card, R.id.act_card_id_et_name, "张三");
        type(card, R.id.act_card_id_et_phone, "110105491231002");
        tap(card, R.id.act_card_id_submit);
        // This toast is awaited, so the fifteen-digit number did reach the server and was refused
        // there; the screen stays open.
        StandIn.toast("提交失败，请重试");
        assertFalse(card.isFinishing());

        type(card, R.id.act_card_id_et_phone, "11010519491231002X");
        tap(card, R.id.act_card_id_submit);
        StandIn.until(card::isFinishing);
        // A success stores the number on the kept Session before the card screen finishes.
        assertEquals("11010519491231002X", DataSupport.findFirst(Session.class).idCard);
        // The card screen's result code and intent are delivered to the profile as the system
        // would deliver them.
        shadowOf(me).receiveResult(asked.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // The mask keeps the first three and last four characters and turns the eleven between
        // them into asterisks, 3 + 11 + 4 = 18.
        assertEquals("110***********002X", text(me, R.id.act_personal_tv_card));
        tap(me, R.id.act_personal_rl_alert_card);
        // Once verified, a second tap only shows a toast saying the check is done and opens
        // nothing.
        assertEquals("该账号，实名已认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        PersonalActivity me = start(PersonalActivity.class, null, R.id.act_personal_rl_logout);
        tap(me, R.id.act_personal_rl_logout);
        // Logging out first asks in a dialog, and its ensure button confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.item_detail_ensure).performClick();
        StandIn.until(me::isFinishing);
        // After the screen finishes, the Session row is gone and "isLogout" is true.
        assertNull(DataSupport.findFirst(Session.class));
        assertTrue(SPUtils.getBoolean(me, "isLogout", false));
    }

}
