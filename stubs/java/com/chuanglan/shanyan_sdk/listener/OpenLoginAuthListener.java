// Stand-in for the ShanYan one-key sign-in SDK's listener for opening the sign-in page (1000 = opened).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
