/*
 * Drives the log-in screen by typing into its fields and tapping its button, then checks what was
 * stored. A success leaves a Session row in LitePal, sets the LeygameAppService state, and saves
 * the "account" preference that fills in the next log-in page. Refusals are checked for a wrong
 * password, for empty fields, and for a failed log-in while another user is signed in.
 */
package com.galnelix.app5ksy.activity;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.service.LeygameAppService;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.text;
import static com.galnelix.app5ksy.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void logInKeepsTheSessionAndTheAccountFillsTheNextLogIn() throws Exception {
        LoginActivity login = open();
        type(login, R.id.act_login_user, "seller01");
        type(login, R.id.act_login_pwd, "123456");
        tap(login, R.id.act_login_btn);
        // A successful log-in finishes the page, so finishing is the sign that the asynchronous
        // log-in is done.
        StandIn.until(login::isFinishing);

        Session kept = DataSupport.findFirst(Session.class);
        assertEquals(10001, kept.sessionId);
        assertEquals("seller01", kept.userName);
        assertEquals("13800000001", kept.bindMobile);
        assertTrue(LeygameAppService.isLogin);
        // The account is kept as the name, "&&" and the password, here "seller01&&123456"; the
        // fields filled in on the next visit match those two parts.
        assertEquals("seller01&&123456", SPUtils.getString(login, "account"));

        // The next visit of the log-in page has the account and password filled in.
        LoginActivity again = open();
        assertEquals("seller01", text(again, R.id.act_login_user));
        assertEquals("123456", text(again, R.id.act_login_pwd));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefusedAndASignedInSessionStays() throws Exception {
        LoginActivity login = open();
        type(login, R.id.act_login_user, "seller01");
        type(login, R.id.act_login_pwd, "654321");
        tap(login, R.id.act_login_btn);
        StandIn.toast("账号或密码错误,请重新登录");
        assertFalse(login.isFinishing());
        assertNull(DataSupport.findFirst(Session.class));

        type(login, R.id.act_login_pwd, "");
        tap(login, R.id.act_login_btn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Both fields are empty now and the user-name message is shown, so the user name is
        // checked before the password.
        type(login, R.id.act_login_user, "");
        tap(login, R.id.act_login_btn);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        // Signed in, a refused log-in keeps the session that was there.
        StandIn.login("player01", "123456");
        type(login, R.id.act_login_user, "seller01");
        type(login, R.id.act_login_pwd, "654321");
        tap(login, R.id.act_login_btn);
        StandIn.toast("账号或密码错误,请重新登录");
        assertEquals("player01", DataSupport.findFirst(Session.class).userName);
        assertEquals("player01", LeygameAppService.mSession.userName);
    }

    private static LoginActivity open() {
        return start(LoginActivity.class, null, R.id.act_login_btn);
    }
}
