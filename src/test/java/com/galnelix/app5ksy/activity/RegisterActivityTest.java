package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        StandIn.use();
    }

    @Test
    public void registerByPhoneWithTheCodeTheSmsFillsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null, R.id.act_login_zhu_ce);
        tap(login, R.id.act_login_zhu_ce);
        RegisterPhoneActivity reg = open(RegisterPhoneActivity.class, next(), R.id.act_register_code_btn);

        type(reg, R.id.act_register_phone, "13900000009");
        tap(reg, R.id.act_register_code_btn);
        StandIn.until(() -> "发送成功,两分钟内请查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重新获取(60)", text(reg, R.id.act_register_code_btn));

        RuntimeEnvironment.getApplication().sendBroadcast(sms("【星辰游戏】您的验证码是" + Backend.smsCode("13900000009") + "，两分钟内有效。"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Backend.smsCode("13900000009"), text(reg, R.id.act_register_code));
        tap(reg, R.id.act_register_btn);
        StandIn.until(() -> reg.findViewById(R.id.act_register_ll_2).getVisibility() == View.VISIBLE);

        type(reg, R.id.act_register2_phone_pwd, "abc123");
        type(reg, R.id.act_register2_confirm_pwd, "abc123");
        tap(reg, R.id.act_register2_btn);
        StandIn.until(reg::isFinishing);
        Session kept = DataSupport.findFirst(Session.class);
        assertTrue(kept.userName.matches("mg13900000009[a-z]{2}"));
        assertEquals("13900000009", kept.bindMobile);
        assertEquals(kept.sessionId, StandIn.login("13900000009", "abc123").sessionId);
    }

    @Test
    public void usedPhoneAndWrongCodeStopThePhoneRegistration() throws Exception {
        RegisterPhoneActivity reg = open(RegisterPhoneActivity.class, null, R.id.act_register_code_btn);
        type(reg, R.id.act_register_phone, "13800000001");
        tap(reg, R.id.act_register_code_btn);
        StandIn.until(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.smsCode("13800000001"));

        type(reg, R.id.act_register_phone, "13900000009");
        tap(reg, R.id.act_register_code_btn);
        StandIn.until(() -> Backend.smsCode("13900000009") != null);
        String wrong = Backend.smsCode("13900000009").equals("000000") ? "111111" : "000000";
        type(reg, R.id.act_register_code, wrong);
        tap(reg, R.id.act_register_btn);
        StandIn.until(() -> "验证码错误,请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reg.findViewById(R.id.act_register_ll_2).getVisibility());
    }

    @Test
    public void registerByUserNameRefusesATakenName() throws Exception {
        RegisterPhoneActivity phone = open(RegisterPhoneActivity.class, null, R.id.act_register_zhu_ce);
        tap(phone, R.id.act_register_zhu_ce);
        RegisterAccountActivity reg = open(RegisterAccountActivity.class, next(), R.id.act_register_account_btn);

        type(reg, R.id.act_register_account_user, "seller01");
        type(reg, R.id.act_register_account_pwd, "abc123");
        type(reg, R.id.act_register_account_confirm_pwd, "abc123");
        tap(reg, R.id.act_register_account_btn);
        StandIn.until(() -> "账号已存在或不合法,请重新注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());

        type(reg, R.id.act_register_account_user, "newbie01");
        tap(reg, R.id.act_register_account_btn);
        StandIn.until(reg::isFinishing);
        assertEquals("newbie01", DataSupport.findFirst(Session.class).userName);
        assertEquals("", DataSupport.findFirst(Session.class).bindMobile);
    }

    /** The broadcast of an incoming SMS: one 3GPP SMS-DELIVER PDU with its text in UCS-2. */
    private static Intent sms(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; DELIVER; sender 10690000; PID 0; DCS UCS-2; time stamp 25-01-12 12:34:56
        byte[] head = {0, 0x04, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 0x08, 0x52, 0x10, 0x21, 0x21, 0x43, 0x65, 0};
        pdu.write(head, 0, head.length);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
        i.putExtra("pdus", new Object[]{pdu.toByteArray()});
        i.putExtra("format", "3gpp");
        return i;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent, int shown) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.until(() -> a.findViewById(shown) != null);
        return a;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Typed a key at a time: the user-name field's filter looks at what is there already. */
    private static void type(Activity a, int id, String s) {
        EditText e = a.findViewById(id);
        e.setText("");
        for (char c : s.toCharArray()) {
            e.append(String.valueOf(c));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap half a second after the last one: CommonUtils.isFastDoubleClick drops quicker ones. */
    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(510);
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
