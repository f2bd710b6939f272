// Stand-in for the ShanYan one-key sign-in SDK's listener for the sign-in itself (1000 = token obtained).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
