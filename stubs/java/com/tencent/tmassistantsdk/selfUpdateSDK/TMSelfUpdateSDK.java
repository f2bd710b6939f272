// Stand-in for the YYB self-update SDK: no update store is reachable, so every check reports that there is no update.
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.content.pm.PackageManager;

public class TMSelfUpdateSDK {

    /** The app store app the SDK hands updates to. */
    private static final String YYB_PACKAGE = "com.tencent.android.qqdownloader";

    private static TMSelfUpdateSDK sInstance;

    private Context mContext;
    private ITMSelfUpdateSDKListener mListener;

    private TMSelfUpdateSDK() {
    }

    public static synchronized TMSelfUpdateSDK getInstance() {
        if (sInstance == null) {
            sInstance = new TMSelfUpdateSDK();
        }
        return sInstance;
    }

    public void initTMSelfUpdateSDK(Context context, long appId, String channelId, ITMSelfUpdateSDKListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /**
     * Reports to the listener: checked (status 0), no new APK (size 0, no URL, no notes).
     */
    public void checkNeedUpdate() {
        if (mListener != null) {
            mListener.OnCheckNeedUpdateInfo(new TMSelfUpdateSDKUpdateInfo(0, 0L, "", ""));
        }
    }

    /**
     * 0 when the app store app is installed, 1 when it is not.
     */
    public int checkYYBInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(YYB_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * Would hand the update to the app store app. There is never an update here, so there is
     * nothing to download and no state to report.
     */
    public void startSaveUpdate(Context context) {
    }

    /**
     * Would resume a download interrupted while the app was in the background; there is none.
     */
    public void onResume(Context context) {
    }
}
