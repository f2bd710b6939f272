/*
 * Covers signing up. By phone, sign-up takes two steps with an SMS code; it is refused for a phone
 * already registered and for a wrong code. By user name, a taken name is refused. Each screen is
 * reached by starting the intent that the previous tap launched, read with next(). Backend.smsCode
 * returns the code the server sent to a phone, which the tests use to check the filled-in code and
 * to choose one that is surely wrong. Every field is filled through the local type helper, one
 * character at a time.
 */
package com.galnelix.app5ksy.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.smsArrives;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void registerByPhoneWithTheCodeTheSmsFillsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null, R.id.act_login_zhu_ce);
        tap(login, R.id.act_login_zhu_ce);
        // The register link's intent starts the phone screen, and the start waits on its code
        // button.
        RegisterPhoneActivity reg = start(RegisterPhoneActivity.class, next(), R.id.act_register_code_btn);

        type(reg, R.id.act_register_phone, "13900000009");
        tap(reg, R.id.act_register_code_btn);
        StandIn.toast("发送成功,两分钟内请查收");
        // Right after a successful send, the code button counts down from 60.
        assertEquals("重新获取(60)", text(reg, R.id.act_register_code_btn));

        // smsArrives delivers the sent SMS, and the screen copies its code into the code field.
        smsArrives("13900000009");
        assertEquals(Backend.smsCode("13900000009"), text(reg, R.id.act_register_code));
        tap(reg, R.id.act_register_btn);
        // A correct code reveals the second step, the password form, inside the same screen.
        StandIn.until(() -> reg.findViewById(R.id.act_register_ll_2).getVisibility() == View.VISIBLE);

        type(reg, R.id.act_register2_phone_pwd, "abc123");
        type(reg, R.id.act_register2_confirm_pwd, "abc123");
        tap(reg, R.id.act_register2_btn);
        StandIn.until(reg::isFinishing);
        Session kept = DataSupport.findFirst(Session.class);
        // The new account's name is "mg", then the phone number, then two lowercase letters, and
        // the phone is also bound to it.
        assertTrue(kept.userName.matches("mg13900000009[a-z]{2}"));
        assertEquals("13900000009", kept.bindMobile);
        // Logging in with the phone and the new password gives the same session that registration
        // kept.
        assertEquals(kept.sessionId, StandIn.login("13900000009", "abc123").sessionId);
    }

    @Test
    public void usedPhoneAndWrongCodeStopThePhoneRegistration() throws Exception {
        RegisterPhoneActivity reg = start(RegisterPhoneActivity.class, null, R.id.act_register_code_btn);
        type(reg, R.id.act_register_phone, "13800000001");
        tap(reg, R.id.act_register_code_btn);
        // A registered phone is refused before any code is sent, so the server holds no code for
        // it.
        StandIn.toast("该账号已注册");
        assertNull(Backend.smsCode("13800000001"));

        type(reg, R.id.act_register_phone, "13900000009");
        tap(reg, R.id.act_register_code_btn);
        StandIn.until(() -> Backend.smsCode("13900000009") != null);
        // This picks whichever of two fixed codes differs from the real one, so the typed code is
        // always wrong.
        String wrong = Backend.smsCode("13900000009").equals("000000") ? "111111" : "000000";
        type(reg, R.id.act_register_code, wrong);
        tap(reg, R.id.act_register_btn);
        StandIn.toast("验证码错误,请重新发送");
        // The second step stays hidden after the refusal.
        assertEquals(View.GONE, reg.findViewById(R.id.act_register_ll_2).getVisibility());
    }

    @Test
    public void registerByUserNameRefusesATakenName() throws Exception {
        RegisterPhoneActivity phone = start(RegisterPhoneActivity.class, null, R.id.act_register_zhu_ce);
        tap(phone, R.id.act_register_zhu_ce);
        RegisterAccountActivity reg = start(RegisterAccountActivity.class, next(), R.id.act_register_account_btn);

        type(reg, R.id.act_register_account_user, "seller01");
        type(reg, R.id.act_register_account_pwd, "abc123");
        type(reg, R.id.act_register_account_confirm_pwd, "abc123");
        tap(reg, R.id.act_register_account_btn);
        StandIn.toast("账号已存在或不合法,请重新注册");
        // A taken name leaves the screen open for another try.
        assertFalse(reg.isFinishing());

        type(reg, R.id.act_register_account_user, "newbie01");
        tap(reg, R.id.act_register_account_btn);
        StandIn.until(reg::isFinishing);
        // Registering by name keeps a Session with that user name and an empty bound mobile.
        assertEquals("newbie01", DataSupport.findFirst(Session.class).userName);
        assertEquals("", DataSupport.findFirst(Session.class).bindMobile);
    }

    /** Typed a key at a time: the user-name field's filter looks at what is there already. */
    private static void type(Activity a, int id, String s) {
        // Clearing first drops the previous value, and appending one character at a time runs the
        // field's filter on each key, as real typing would.
        EditText e = a.findViewById(id);
        e.setText("");
        for (char c : s.toCharArray()) {
            e.append(String.valueOf(c));
        }
    }
}
