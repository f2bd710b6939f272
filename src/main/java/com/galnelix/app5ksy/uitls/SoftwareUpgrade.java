/*
 * Wraps a self-update SDK in a lazily created singleton, and every static method here does nothing
 * until getInstance has initialized the SDK. A check request asks the SDK, which answers later
 * through the listener. The listener rebuilds updateInfo, and getUpdateInfo hands that out.
 * release unregisters the listener and drops the singleton, so getInstance must be called again
 * before any further check.
 */
package com.galnelix.app5ksy.uitls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;
import com.galnelix.app5ksy.MyApplication;

import java.text.DecimalFormat;

import org.litepal.util.LogUtil;

public class SoftwareUpgrade {

    private static final String TAG = "SoftwareUpgrade";

    private static SoftwareUpgrade instance = null;

    private Context ctx = null;

    private TMSelfUpdateSDK sdk = null;

    private Handler handler = null;

    private static final long APP_ID = 0L;
    private static final String CHANNEL_ID = "1003642";

    private boolean isNeedNotify = false;

    private SoftwareUpdateInfo updateInfo = null;

    /**
     * Returns null before getInstance succeeds and also before the first check result arrives;
     * after that it returns whatever the most recent callback built.
     */
    public static SoftwareUpdateInfo getUpdateInfo() {
        if (instance != null) {
            return instance.updateInfo;
        }

        return null;
    }

    /**
     * Only the update-check callback carries logic; the download state and progress callbacks are
     * left empty.
     */
    private ITMSelfUpdateSDKListener selfUpdateSDKListener = new ITMSelfUpdateSDKListener() {
        @Override
        public void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg) {

        }

        @Override
        public void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen) {

        }

        @Override
        public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {

        }

        @Override
        public void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen) {

        }

        @Override
        public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo tmSelfUpdateSDKUpdateInfo) {

            // A fresh object is built on every callback, so a failed check or a non-positive size
            // leaves hasNewVersion false rather than keeping an earlier result.
            updateInfo = new SoftwareUpdateInfo();

            if (tmSelfUpdateSDKUpdateInfo != null && tmSelfUpdateSDKUpdateInfo.getStatus() == 0) {
                if (tmSelfUpdateSDKUpdateInfo.getNewApkSize() > 0) {
                    String url = tmSelfUpdateSDKUpdateInfo.getUpdateDownloadUrl();
                    String version = "";
                    //从下载地址中解析版本号
                    if (url != null && url.length() > 0) {
                        // The version is the second underscore-separated piece, taken only when
                        // there are at least three pieces: "a_2.1.0_b.apk" splits into a, 2.1.0
                        // and b.apk, giving "2.1.0"; "a_2.1.0" stays empty.
                        String[] temp = url.split("_");
                        if (temp.length > 2) {
                            version = temp[1];
                        }
                    }

                    updateInfo.hasNewVersion = true;
                    updateInfo.newVersion = version;
                    updateInfo.updateContent = tmSelfUpdateSDKUpdateInfo.getNewFeature();
                    // The size in bytes is turned into a short label by getDataSize.
                    updateInfo.updateSize = getDataSize(tmSelfUpdateSDKUpdateInfo.getNewApkSize());
                }
            }
        }
    };

    /**
     * The handler is bound to the main looper. If SDK initialization throws, sdk is left null,
     * which getInstance treats as failure.
     */
    private SoftwareUpgrade() {
        Looper looper = Looper.getMainLooper();
        handler = new Handler(looper);

        try {
            sdk = TMSelfUpdateSDK.getInstance();
            sdk.initTMSelfUpdateSDK(MyApplication.getContext(), APP_ID, CHANNEL_ID, selfUpdateSDKListener);
        } catch (Exception e) {
            sdk = null;

            LogUtil.d(TAG, "Init TMSelfUpdateSDK failed!");
        }
    }

    /**
     * On failed initialization the singleton is cleared, so this returns null and the next call
     * tries construction again; callers must check for null.
     */
    public static SoftwareUpgrade getInstance() {
        if (instance == null)
            instance = new SoftwareUpgrade();

        if (instance.sdk == null)
            instance = null;

        return instance;
    }

    public static void release() {
        // Unregisters the same listener that was passed at initialization; clearing instance makes
        // every other static call a no-op until getInstance runs again.
        if (instance != null && instance.sdk != null) {
            instance.sdk.destroySelfUpdateSDK(instance.selfUpdateSDKListener);

            instance = null;
        }
    }

    public static void checkNeedUpdate() {
        if (instance != null && instance.sdk != null) {

            // Both check methods clear or set this flag before asking the SDK; the result still
            // arrives only through the listener.
            instance.isNeedNotify = false;
            instance.sdk.checkNeedUpdate();
        }
    }

    public static void checkNeedUpdateNeedNotify(Context context) {
        if (instance != null && instance.sdk != null) {
            instance.ctx = context;
            instance.isNeedNotify = true;
            instance.sdk.checkNeedUpdate();
        }
    }

    public static void startSaveUpdate(Context ctx) {
        if (instance != null && instance.sdk != null) {
            try {
                // The SDK call runs only when checkYYBInstalled returns something other than 1,
                // and any exception from the SDK is printed and swallowed.
                if (instance.sdk.checkYYBInstalled() != 1) {
                    instance.sdk.startSaveUpdate(ctx);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onResume() {
        if (instance != null && instance.sdk != null) {
            instance.sdk.onResume(MyApplication.getContext());
        }
    }

    /**
     * Integer division gives whole kilobytes, e.g. 512000 bytes gives 500, so "500k". At 1024 KB
     * and above it switches to megabytes with one decimal: 5000000 bytes is 4.768, plus 0.05 is
     * 4.818, formatted as "4.8M".
     */
    private String getDataSize(long dataSize) {

        long kb = dataSize / 1024;
        if (kb < 1024) {
            return kb + "k";
        }
        double mb = dataSize / 1024d / 1024d + 0.05d;
        DecimalFormat df = new DecimalFormat(".0");
        return df.format(mb) + "M";
    }

    /**
     * Field defaults describe the case where no update was found, which is what a failed or empty
     * check leaves behind.
     */
    public class SoftwareUpdateInfo {
        //标识是否具有新版本
        public boolean hasNewVersion = false;
        //新版本号
        public String newVersion = "";
        //新版本更新内容
        public String updateContent = "";
        //下载包大小
        public String updateSize = "";
    }

}
