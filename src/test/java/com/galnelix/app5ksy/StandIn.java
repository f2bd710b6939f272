package com.galnelix.app5ksy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.activity.LoginActivity;
import com.galnelix.app5ksy.bean.DetailBean;
import com.galnelix.app5ksy.bean.sdk.Result;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.galnelix.app5ksy.factory.ThreadPoolProxyFactory;
import com.galnelix.app5ksy.manager.DownloadManager;
import com.galnelix.app5ksy.proxy.ThreadPoolProxy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.litepal.crud.DataSupport;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the JVM's HTTP and HTTPS proxy at the backend stand-in, so the app's own URLs reach it
 * unchanged, and runs the main looper while the app's background loads finish. Below use, login
 * and until: the helpers the tests share (starting screens, taps, waits, views, lists, the
 * stand-in's records).
 */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in (once), resets its state to the data file and routes the app to it. */
    private static void use() {
        serve();
        Backend.reset();
        openButterKnifeClicks();
        forgetFileProviderRoots(android.support.v4.content.FileProvider.class);
        forgetFileProviderRoots(androidx.core.content.FileProvider.class);
        // The download manager is one per process: downloads of earlier tests are not this app's,
        // nor are the screens of earlier tests that still watch it.
        DownloadManager.getInstance().mCacheDownLoadInfo.clear();
        try {
            Field observers = DownloadManager.class.getDeclaredField("observers");
            observers.setAccessible(true);
            ((List<?>) observers.get(DownloadManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-in (again, after Backend.stop()) and sends the app's connections to it. */
    public static void serve() {
        String port = String.valueOf(Backend.start());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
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

    /**
     * The load pool is one per process: screens of earlier tests may still be loading. Waits until
     * it is idle, then runs what those loads posted to the main thread.
     */
    public static void settle() throws ReflectiveOperationException {
        idle(ThreadPoolProxyFactory.createNormalThreadProxy());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the download pool is idle: a finished download's task has then posted its
     * installer request, which runs a second (of the device's clock) later.
     */
    public static void downloadsEnded() throws ReflectiveOperationException {
        idle(ThreadPoolProxyFactory.createDownloadThreadProxy());
    }

    private static void idle(ThreadPoolProxy proxy) throws ReflectiveOperationException {
        Field executor = ThreadPoolProxy.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(proxy);
        until(() -> pool == null || pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /**
     * A test's bounds: it begins with the stand-in in use, and ends once the load pool is idle and
     * what it posted has run: a later answer would reach the next test as it starts.
     */
    public static TestRule rule() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                use();
                base.evaluate();
                settle();
            }
        };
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

    /** Like until, with the clock moving on 100 ms a turn (for waits on delays: the splash counts down on them). */
    public static void passing(Callable<Boolean> condition) {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /**
     * For screens that animate without end, as the detail page, whose header turns a coin every 3 s
     * for as long as it is shown: with frames drawn at once (Robolectric's default) each frame moves
     * the clock on and the looper never falls idle, so frames are drawn only as frame() and frames()
     * move the clock.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** One frame: the clock moves on 16 ms (see pauseFrames). */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Like until, moving the clock on one frame a turn. */
    public static void frames(Callable<Boolean> condition) {
        until(() -> {
            frame();
            return condition.call();
        });
    }

    /** Starts a screen with the intent its caller builds and waits until it shows the view shownId. */
    public static <T extends Activity> T start(Class<T> type, Intent intent, int shownId) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        until(() -> a.findViewById(shownId) != null);
        return a;
    }

    /** The next screen started through the application (the app often starts them from its context). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A click, then the main looper runs (ButterKnife takes one click per looper turn). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits past CommonUtils.isFastDoubleClick, which drops a call within 500 ms (wall clock) of the last. */
    public static void pastTheDoubleTapGuard() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap past the double-tap guard, once the main looper has run what was posted before it. */
    public static void tap(View v) {
        pastTheDoubleTapGuard();
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Waits until the latest toast says text. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown TextView saying s, in v or below it, or null. */
    public static TextView withText(View v, String s) {
        if (v instanceof TextView && v.isShown() && s.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static TextView withText(Activity a, String s) {
        return withText(a.getWindow().getDecorView(), s);
    }

    /** The row (list child) below root that holds the shown text. */
    public static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first view of a type in v or below it, or null. */
    public static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The screen's fragment of a type. */
    public static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The game names a game list shows, in order (its adapter's last row is the load-more row). */
    public static List<String> games(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        for (int i = 0; i < rows.getCount() - 1; i++) {
            names.add(((DetailBean.GetGameInfoResultBean) rows.getItem(i))._gname);
        }
        return names;
    }

    /** The chip saying text in a chip box (a ScrollView holding a FlowLayout). */
    public static TextView chip(ViewGroup box, String text) {
        ViewGroup flow = (ViewGroup) box.getChildAt(0);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) flow.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + text);
    }

    /** A horizontal swipe across v. */
    public static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 210, 0));
    }

    /** The SMS with the code the stand-in sent to phone arrives: one 3GPP SMS-DELIVER PDU with its text in UCS-2. */
    public static void smsArrives(String phone) {
        byte[] body = ("【星辰游戏】您的验证码是" + Backend.smsCode(phone) + "，两分钟内有效。").getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; DELIVER; sender 10690000; PID 0; DCS UCS-2; time stamp 25-01-12 12:34:56
        byte[] head = {0, 0x04, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 0x08, 0x52, 0x10, 0x21, 0x21, 0x43, 0x65, 0};
        pdu.write(head, 0, head.length);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
        i.putExtra("pdus", new Object[]{pdu.toByteArray()});
        i.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form as the pay screens' WebViews do and returns the page. */
    public static String post(String url, String form) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** A copy of a record the stand-in keeps of what it was sent (a field of its store), read as a test's witness. */
    public static Object record(String name) {
        try {
            Field store = Backend.class.getDeclaredField("store");
            store.setAccessible(true);
            Object st = store.get(null);
            Field field = st.getClass().getDeclaredField(name);
            field.setAccessible(true);
            synchronized (st) {
                Object value = field.get(st);
                return value instanceof List ? new ArrayList<>((List<?>) value)
                        : value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's banners at one place are dropped, as a server without them would answer. */
    public static void dropBanners(int place) {
        Iterator<JsonElement> banners = ((JsonObject) record("data")).getAsJsonArray("banners").iterator();
        while (banners.hasNext()) {
            if (banners.next().getAsJsonObject().get("place").getAsInt() == place) {
                banners.remove();
            }
        }
    }
}
