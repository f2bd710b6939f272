package com.galnelix.app5ksy.activity;

import android.content.Intent;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.sdk.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import standin.Backend;

import static com.galnelix.app5ksy.StandIn.smsArrives;
import static com.galnelix.app5ksy.StandIn.start;
import static com.galnelix.app5ksy.StandIn.tap;
import static com.galnelix.app5ksy.StandIn.text;
import static com.galnelix.app5ksy.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Binding and unbinding a phone: the https SDK host (sdk.action), answered by the stand-in's TLS. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    private Field clientField;
    private OkHttpClient appClient;

    /**
     * The stand-in ends the https tunnel with a certificate it made at start. OkHttp checks a
     * server against the trust manager its client was built with; BaseProtocol builds its one
     * client when the class first loads (in a full run, in an earlier test, so setting
     * javax.net.ssl.trustStore now would not reach it). For this test the app's client is rebuilt
     * with a trust manager over the stand-in's trust store: chain and host name are still checked.
     */
    @Before
    public void setUp() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Backend.trustStore())) {
            ks.load(in, Backend.TRUST_STORE_PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new X509TrustManager[]{tm}, null);
        clientField = BaseProtocol.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        appClient = (OkHttpClient) clientField.get(null);
        clientField.set(null, appClient.newBuilder().sslSocketFactory(tls.getSocketFactory(), tm).build());
    }

    @After
    public void tearDown() throws Exception {
        clientField.set(null, appClient);
    }

    @Test
    public void bindThenUnbindByTheCodeTheSmsFillsIn() throws Exception {
        StandIn.login("player01", "123456");
        BindPhoneActivity bind = open(0);
        type(bind, R.id.act_bind_phone_et, "13900000002");
        tap(bind, R.id.act_bind_phone_send);
        StandIn.toast("发送成功,两分钟内请查收");
        smsArrives("13900000002");
        assertEquals(Backend.smsCode("13900000002"), text(bind, R.id.act_bind_phone_code));
        tap(bind, R.id.act_bind_phone_commint);
        StandIn.until(bind::isFinishing);
        assertEquals("13900000002", DataSupport.findFirst(Session.class).bindMobile);

        BindPhoneActivity unbind = open(1);
        assertEquals("解绑手机", text(unbind, R.id.home_tv_sousuo));
        type(unbind, R.id.act_bind_phone_et, "13900000002");
        tap(unbind, R.id.act_bind_phone_send);
        assertEquals("解除绑定", text(unbind, R.id.act_bind_phone_commint));
        StandIn.until(() -> text(unbind, R.id.act_bind_phone_send).startsWith("重新获取"));
        smsArrives("13900000002");
        tap(unbind, R.id.act_bind_phone_commint);
        StandIn.until(unbind::isFinishing);
        assertEquals("", DataSupport.findFirst(Session.class).bindMobile);
    }

    @Test
    public void usedPhoneAndWrongCodeAreRefused() throws Exception {
        StandIn.login("player01", "123456");
        BindPhoneActivity bind = open(0);
        type(bind, R.id.act_bind_phone_et, "13800000001");
        tap(bind, R.id.act_bind_phone_send);
        StandIn.toast("此手机号码已绑定过账号");

        type(bind, R.id.act_bind_phone_et, "13900000002");
        tap(bind, R.id.act_bind_phone_send);
        StandIn.until(() -> Backend.smsCode("13900000002") != null);
        type(bind, R.id.act_bind_phone_code, Backend.smsCode("13900000002").equals("000000") ? "111111" : "000000");
        tap(bind, R.id.act_bind_phone_commint);
        StandIn.toast("绑定失败,请重新绑定");
        assertFalse(bind.isFinishing());
        assertEquals("", DataSupport.findFirst(Session.class).bindMobile);
    }

    /** The screen as PersonalFragment starts it: "band" 0 binds, 1 unbinds. */
    private static BindPhoneActivity open(int band) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("band", band);
        return start(BindPhoneActivity.class, intent, R.id.act_bind_phone_send);
    }
}
