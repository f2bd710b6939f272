// Stand-in for the ShanYan one-key sign-in SDK's OneKeyLoginManager: no carrier network is reachable, so it reports that one-key sign-in is not available (code 1023) and the app's own fallback runs.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request fails the way the SDK fails when the phone number cannot be fetched from the
 * carrier: code 1023 (not 1000 "success", not 1011 "user went back") and a JSON result
 * {"innerCode":1023,"innerDesc":"..."}. The answers are delivered on the main thread.
 */
public class OneKeyLoginManager {

    /** The code of a failed number fetch: one-key sign-in is not available. */
    private static final int CODE_NOT_AVAILABLE = 1023;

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
     * Pre-fetches the phone number; reports that it cannot be fetched.
     */
    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NOT_AVAILABLE, notAvailable());
            }
        });
    }

    /**
     * Would open the sign-in page. The page cannot open without the phone number, so
     * openLoginAuthListener hears the failure and oneKeyLoginListener, whose page never
     * appears, hears nothing.
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openLoginAuthListener,
                              OneKeyLoginListener oneKeyLoginListener) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                openLoginAuthListener.getOpenLoginAuthStatus(CODE_NOT_AVAILABLE, notAvailable());
            }
        });
    }

    private static String notAvailable() {
        JSONObject result = new JSONObject();
        try {
            result.put("innerCode", CODE_NOT_AVAILABLE);
            result.put("innerDesc", "one-key sign-in is not available: the phone number cannot be fetched from the carrier");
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
