package com.galnelix.app5ksy;

import android.os.Looper;

import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.manager.DownloadManager;

import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the JVM's HTTP and HTTPS proxy at the backend stand-in, so the app's own URLs reach it
 * unchanged, and runs the main looper while the app's background loads finish.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in (once), resets its state to the data file and routes the app to it. */
    public static void use() {
        String port = String.valueOf(Backend.start());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        Backend.reset();
        openButterKnifeClicks();
        forgetFileProviderRoots(android.support.v4.content.FileProvider.class);
        forgetFileProviderRoots(androidx.core.content.FileProvider.class);
        // The download manager is one per process: downloads of earlier tests are not this app's.
        DownloadManager.getInstance().mCacheDownLoadInfo.clear();
    }

    /** FileProvider keeps the folders of the first test's application; each test has new ones. */
    private static void forgetFileProviderRoots(Class<?> provider) {
        try {
            Field roots = provider.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife shuts its static click gate on a click and reopens it by a main-thread post; a
     * test that ended right after a click leaves it shut for the next one.
     */
    public static void openButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through LoginActivity's own request, which keeps the session as the app does. */
    public static Session login(String userName, String password) {
        Result result = Robolectric.buildActivity(LoginActivity.class).get().logins(userName, password, 0);
        assertEquals(0, result.resultCode);
        return DataSupport.findFirst(Session.class);
    }

    /** Runs posted main-thread work until the condition holds, or fails after thirty seconds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in 30 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
