package com.galnelix.app5ksy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.activity.AlterPwdActivity;
import com.galnelix.app5ksy.activity.BindPhoneActivity;
import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.activity.MainActivity;
import com.galnelix.app5ksy.activity.PayPasswordActivity;
import com.galnelix.app5ksy.activity.PersonalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static com.galnelix.app5ksy.StandIn.next;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The Me tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void showsTheAccountBalanceBadgeAndBindStateAndLeadsOn() throws Exception {
        StandIn.login("seller01", "123456");
        // The balance is stored in hundredths: 1234 shows as 12.34, as the wait below expects.
        Backend.setBalance("seller01", 1234);
        MainActivity main = meTab();
        // The balance arrives after the tab opens, so the test waits for the text instead of
        // reading it at once.
        StandIn.until(() -> text(main, R.id.personal_info_plat_money).equals("平台币余额 12.34"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.personal_user).getVisibility());
        // The bound phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(main, R.id.personal_info_bound_phone));
        // With a phone already bound, the row offers to change the binding.
        assertEquals("修改绑定", text(main, R.id.f_personal_tv_phone_char));
        assertEquals("1", text(main, R.id.personal_nao_size));
        // The avatar the stand-in serves (Picasso's own drawable, not the error picture). Picasso
        // hands its results over in batches a moment later (a delayed message): let the clock run.
        StandIn.passing(() -> {
            Drawable d = ((ImageView) main.findViewById(R.id.personal_info_user_icon)).getDrawable();
            return d != null && d.getClass().getSimpleName().equals("PicassoDrawable");
        });

        assertEquals(PersonalActivity.class.getName(), started(main, R.id.personal_info_user_icon).getComponent().getClassName());
        Intent bind = started(main, R.id.personal_info_bound_phone);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // For this account the bind screen gets the extra band set to 1.
        assertEquals(1, bind.getIntExtra("band", 0));
        assertEquals(AlterPwdActivity.class.getName(), started(main, R.id.f_personal_rl_alert_password).getComponent().getClassName());
        Intent pay = started(main, R.id.f_personal_rl_pay_password);
        assertEquals(PayPasswordActivity.class.getName(), pay.getComponent().getClassName());
        // The pay-password screen gets type 0; -1 as the default shows the extra was really set.
        assertEquals(0, pay.getIntExtra("type", -1));
    }

    @Test
    public void withoutSessionItOffersTheLogIn() throws Exception {
        MainActivity main = meTab();
        // Without a session the login view becomes visible once the tab has loaded.
        StandIn.until(() -> main.findViewById(R.id.personal_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.personal_user).getVisibility());
        assertEquals("马上绑定领取红包", text(main, R.id.f_personal_tv_phone));
        // Without a session, both the avatar and the phone row lead to LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(main, R.id.personal_info_user_icon).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), started(main, R.id.f_personal_rl_phone).getComponent().getClassName());
    }

    private static MainActivity meTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_personal);
        // The tab's views are added after the tap, so this waits until the balance view exists.
        StandIn.until(() -> main.findViewById(R.id.personal_info_plat_money) != null);
        return main;
    }

    private static Intent started(Activity a, int id) throws InterruptedException {
        tap(a, id);
        // next() returns the next started activity intent, or null if the tap started none; the
        // assertion below turns a null into a failure.
        Intent started = next();
        assertNotNull(started);
        return started;
    }
}
