/*
 * Drives the pay-password screen through all three of its modes in one ordered scenario. Signed
 * out, the button sends the user to login. Signed in, the test sets the password, then changes it
 * after a wrong old password and again after the right one. It then resets it from the forgotten
 * screen with the login password and changes it once more with the reset value. Each step relies
 * on the server state left by the one before, so the steps cannot be reordered. The helpers share
 * ShadowToast: next clears it before clicking, so enter can wait for a fresh toast or for the
 * screen to finish.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galnelix.app5ksy.StandIn.click;
import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    /** The pay-password screen of the given type (0 set, 1 change, 2 pay), loaded. */
    private static PayPasswordActivity screen(int type) {
        // The "type" extra picks the mode listed above; the view id passed along is the password
        // field that next fills in.
        return start(PayPasswordActivity.class, new Intent().putExtra("type", type), R.id.act_platform_money_ppi);
    }

    /** Types six digits and presses the button. */
    private static void next(PayPasswordActivity a, String password) {
        ((TextView) a.findViewById(R.id.act_platform_money_ppi)).setText(password);
        // Clearing the toast first means a toast from an earlier step cannot end the wait in enter
        // or satisfy a later assertion.
        ShadowToast.reset();
        click(a.findViewById(R.id.act_platform_money_btn));
    }

    /** The same, then waits for the server's answer (WrChargeActivityTest's pay pages too). */
    static void enter(PayPasswordActivity a, String password) {
        next(a, password);
        // The wait ends when the screen closes or when any new toast shows, so a refusal and a
        // success both end it and callers must check which one happened.
        StandIn.until(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theOldPasswordChangesItAndTheLoginPasswordResetsIt() {
        PayPasswordActivity signedOut = screen(0);
        // Pressing the button before any login opens LoginActivity instead of acting on the
        // password.
        click(signedOut.findViewById(R.id.act_platform_money_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        StandIn.login("seller01", "123456");
        // Mode 0 with the session sets the first pay password to 123456, which the change below
        // needs as its old password.
        enter(screen(0), "123456");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // A wrong old password: asked for the new one, then refused and back to the first step.
        PayPasswordActivity change = screen(1);
        // The first step takes any six digits; the old password is only judged once the new one is
        // sent in the second step.
        next(change, "111111");
        assertEquals("请输入新支付密码", ((TextView) change.findViewById(R.id.act_pay_password_tv_des)).getText().toString());
        enter(change, "222222");
        assertEquals("旧密码错误,请重新输入", ShadowToast.getTextOfLatestToast());
        // The button showing its first-step label again means the screen went back to asking for
        // the old password.
        assertEquals("下 一 步", ((TextView) change.findViewById(R.id.act_platform_money_btn)).getText().toString());
        next(change, "123456");
        enter(change, "222222");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        // Forgotten: from the pay screen to the reset, which takes the login password.
        PayPasswordActivity pay = screen(2);
        click(pay.findViewById(R.id.act_get_back_pay_password));
        // The intent from the forgotten link is used to start a real GetBackPassWordActivity so
        // that its form can be filled in.
        Intent toReset = shadowOf(pay).getNextStartedActivity();
        GetBackPassWordActivity reset = start(GetBackPassWordActivity.class, toReset, R.id.act_get_back_submit);
        TextView login = reset.findViewById(R.id.act_get_back_et_login_password);
        ((TextView) reset.findViewById(R.id.act_get_back_et_pay_password)).setText("333333");
        login.setText("654321");
        // The toast is cleared here rather than through next, because this screen's submit button
        // is clicked directly.
        ShadowToast.reset();
        click(reset.findViewById(R.id.act_get_back_submit));
        StandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        login.setText("123456");
        click(reset.findViewById(R.id.act_get_back_submit));
        // The wait ends on finishing, and then the latest toast must be the success one, which
        // replaced the earlier login-password refusal.
        StandIn.until(reset::isFinishing);
        assertEquals("新支付密码设置成功", ShadowToast.getTextOfLatestToast());

        // The reset one is now the old password.
        PayPasswordActivity again = screen(1);
        // The 333333 set by the reset is accepted as the old password, so the reset replaced the
        // 222222 from the change above.
        next(again, "333333");
        enter(again, "444444");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
