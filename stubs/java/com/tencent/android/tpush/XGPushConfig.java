// Stand-in for the XG push SDK's settings: debug logging and the device token (none, since no device is ever registered).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean sDebug;

    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
    }

    /**
     * The push token given at registration; registration never succeeds here, so it is "".
     */
    public static String getToken(Context context) {
        return "";
    }
}
