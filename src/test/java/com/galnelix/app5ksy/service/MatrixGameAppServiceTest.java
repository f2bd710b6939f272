/*
 * Follows a forced log-out from the alarm broadcast through to logging in again. The broadcast
 * reaches AlarmReceive, which starts MatrixGameAppService; the test takes the intent of that
 * started service, builds the service from it and runs startCommand by hand. The test then waits
 * until the stored Session is gone. After that it checks the log-out notice dialog, and follows
 * its button to LoginActivity. Logging in there again stores a new session.
 */
package com.galnelix.app5ksy.service;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.PersonalActivity;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.receiver.AlarmReceive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.type;
import static com.galnelix.app5ksy.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Forced log-out: the account was used on another device. */
@RunWith(RobolectricTestRunner.class)
public class MatrixGameAppServiceTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void broadcastLogsOutAndTheDialogLeadsToLogInAgain() throws Exception {
        StandIn.login("seller01", "123456");
        // The notice is shown over the screen on top (AppManage's current activity).
        Robolectric.buildActivity(PersonalActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();

        // An explicit intent addresses AlarmReceive directly.
        app.sendBroadcast(new Intent(app, AlarmReceive.class));
        // Running the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The started service is only recorded, so the test reads the intent and builds the
        // service itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MatrixGameAppService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(MatrixGameAppService.class, start).create().startCommand(0, 1);

        // The log-out has happened once no Session row is left in the LitePal database.
        StandIn.until(() -> DataSupport.findFirst(Session.class) == null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(withText(notice.getWindow().getDecorView(), "下线通知"));
        tap(withText(notice.getWindow().getDecorView(), "立即登录"));
        Intent again = next();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, again, R.id.act_login_btn);
        type(login, R.id.act_login_user, "seller01");
        type(login, R.id.act_login_pwd, "123456");
        tap(login, R.id.act_login_btn);
        // The login screen finishes itself after a successful login.
        StandIn.until(login::isFinishing);
        // Logging in as seller01 again stores session id 10001.
        assertEquals(10001, DataSupport.findFirst(Session.class).sessionId);
    }
}
