// Stand-in for the YYB self-update SDK's update-check result: status (0 = checked), new APK size (0 = no update), download URL and notes.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {

    private final int mStatus;
    private final long mNewApkSize;
    private final String mUpdateDownloadUrl;
    private final String mNewFeature;

    TMSelfUpdateSDKUpdateInfo(int status, long newApkSize, String updateDownloadUrl, String newFeature) {
        mStatus = status;
        mNewApkSize = newApkSize;
        mUpdateDownloadUrl = updateDownloadUrl;
        mNewFeature = newFeature;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getNewApkSize() {
        return mNewApkSize;
    }

    public String getUpdateDownloadUrl() {
        return mUpdateDownloadUrl;
    }

    public String getNewFeature() {
        return mNewFeature;
    }
}
