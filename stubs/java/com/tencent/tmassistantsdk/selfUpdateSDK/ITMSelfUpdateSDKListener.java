// Stand-in for the YYB self-update SDK's listener: download progress and the result of an update check.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {

    void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

    void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen);

    void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

    void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo);
}
