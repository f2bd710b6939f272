// Stand-in for the ShanYan one-key sign-in SDK's OneKeyLoginManager: no carrier is asked; the device's own phone number (TelephonyManager, as the SDK reads it from the SIM) stands in for the carrier's answer, and without one it reports that one-key sign-in is not available (code 1023).
package com.chuanglan.shanyan_sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With a phone number on the device, each request succeeds (code 1000) and the sign-in hands on a
 * token that stands for that number ("standin-" and its digits), as if the user had confirmed the
 * sign-in page at once. Without one, each fails the way the SDK fails when the number cannot be
 * fetched: code 1023 and a JSON result {"innerCode":1023,"innerDesc":"..."}. The answers are
 * delivered on the main thread.
 */
public class OneKeyLoginManager {

    /** The code of a failed number fetch: one-key sign-in is not available. */
    private static final int CODE_NOT_AVAILABLE = 1023;

    private static final int CODE_SUCCESS = 1000;

    private static OneKeyLoginManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig mPortraitConfig;
    private ShanYanUIConfig mLandscapeConfig;

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new OneKeyLoginManager();
        }
        return sInstance;
    }

    /**
     * The look of the sign-in page, upright and sideways.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        mPortraitConfig = portraitConfig;
        mLandscapeConfig = landscapeConfig;
    }

    /**
     * Pre-fetches the phone number.
     */
    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        final String number = phoneNumber();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, notAvailable());
                } else {
                    listener.getPhoneInfoStatus(CODE_SUCCESS, result("innerCode", CODE_SUCCESS));
                }
            }
        });
    }

    /**
     * Would open the sign-in page. Without the phone number the page cannot open, so
     * openLoginAuthListener hears the failure and oneKeyLoginListener, whose page never
     * appears, hears nothing. With it, the page opens and is confirmed: oneKeyLoginListener
     * hears the token.
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openLoginAuthListener,
                              final OneKeyLoginListener oneKeyLoginListener) {
        final String number = phoneNumber();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    openLoginAuthListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, notAvailable());
                    return;
                }
                openLoginAuthListener.getOpenLoginAuthStatus(CODE_SUCCESS, result("innerCode", CODE_SUCCESS));
                oneKeyLoginListener.getOneKeyLoginStatus(CODE_SUCCESS, result("token", "standin-" + number.replaceAll("\\D", "")));
            }
        });
    }

    /** The device's own phone number, or null when it has none or may not read it. */
    private static String phoneNumber() {
        try {
            TelephonyManager telephony = (TelephonyManager) ActivityThread.currentApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String notAvailable() {
        return result("innerCode", CODE_NOT_AVAILABLE,
                "innerDesc", "one-key sign-in is not available: the phone number cannot be fetched from the carrier");
    }

    /** A JSON object of names and values, in turn. */
    private static String result(Object... namesAndValues) {
        JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                result.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
