// Stand-in for the XG push SDK's XGPushManager: no push server is reachable, so every registration reports onFail to the caller's callback.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {

    private static final String TAG = "XGPush";
    /** The error reported for every registration: the push service cannot be reached. */
    private static final int ERROR_UNAVAILABLE = -1;

    /**
     * Registers the device and binds it to account ("*" unbinds the account).
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        fail("account " + account, callback);
    }

    /**
     * Registers the device without an account.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        fail("device", callback);
    }

    private static void fail(String what, XGIOperateCallback callback) {
        String msg = "push service not available: " + what + " not registered";
        if (XGPushConfig.sDebug) {
            Log.d(TAG, msg);
        }
        if (callback != null) {
            callback.onFail(null, ERROR_UNAVAILABLE, msg);
        }
    }
}
