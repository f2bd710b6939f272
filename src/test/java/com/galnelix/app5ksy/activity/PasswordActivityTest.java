/*
 * Tests the two password screens against the Backend: a reset by SMS code, reached from
 * LoginActivity's forgotten-password link, and a change that needs the old password. Each first
 * submits a wrong value and expects the server's message as a toast, with the screen still open.
 * Then it submits the right value, waits for the screen to finish, and proves the new password
 * works by logging in with it. The session id returned shows that the same account was changed.
 */
package com.galnelix.app5ksy.activity;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.text;
import static com.galnelix.app5ksy.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The log-in password: reset by SMS (RetrievePwdActivity) and changed (AlterPwdActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void resetBySmsCodeAndAWrongCodeShowsTheServersMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class, null, R.id.act_login_wang_ji);
        tap(login, R.id.act_login_wang_ji);
        // next() supplies the intent LoginActivity started from its forgotten-password link, so
        // the reset screen opens exactly as it would from there.
        RetrievePwdActivity reset = start(RetrievePwdActivity.class, next(), R.id.act_retrieve_tv_send_code);

        type(reset, R.id.act_retrieve_et_phone, "13800000001");
        tap(reset, R.id.act_retrieve_tv_send_code);
        // The button reads "重新获取(60)" only after the code request succeeds, so the code exists by
        // the time Backend.smsCode reads it.
        StandIn.until(() -> text(reset, R.id.act_retrieve_tv_send_code).equals("重新获取(60)"));
        String code = Backend.smsCode("13800000001");

        type(reset, R.id.act_retrieve_et_password, "newpwd1");
        // The wrong code is picked to differ from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise.
        type(reset, R.id.act_retrieve_et_code, code.equals("000000") ? "111111" : "000000");
        tap(reset, R.id.act_retrieve_tv_submit_password);
        StandIn.toast("验证码错误或已过期");
        // A rejected code leaves the screen open, so the same screen can retry with the real code.
        assertFalse(reset.isFinishing());

        type(reset, R.id.act_retrieve_et_code, code);
        tap(reset, R.id.act_retrieve_tv_submit_password);
        StandIn.until(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The new password logs seller01 in with session 10001, the same account as before the
        // reset.
        assertEquals(10001, StandIn.login("seller01", "newpwd1").sessionId);
    }

    @Test
    public void changeNeedsTheOldPassword() throws Exception {
        StandIn.login("player01", "123456");
        AlterPwdActivity alter = start(AlterPwdActivity.class, null, R.id.act_alter_pwd_tv_submit);
        // The screen shows the logged-in account, read from the session StandIn.login stored.
        assertEquals("当前账号:player01", text(alter, R.id.act_alter_pwd_tv_account));

        // "000000" is not player01's password, so the server refuses it and the screen stays open.
        type(alter, R.id.act_alter_pwd_et_old, "000000");
        type(alter, R.id.act_alter_pwd_et_new, "abc1234");
        type(alter, R.id.act_alter_pwd_et_confirm, "abc1234");
        tap(alter, R.id.act_alter_pwd_tv_submit);
        StandIn.toast("原密码错误");
        assertFalse(alter.isFinishing());

        type(alter, R.id.act_alter_pwd_et_old, "123456");
        tap(alter, R.id.act_alter_pwd_tv_submit);
        StandIn.until(alter::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password gives player01's session 10002, so the change reached
        // the server.
        assertEquals(10002, StandIn.login("player01", "abc1234").sessionId);
    }

}
