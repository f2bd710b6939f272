// Stand-in for the Umeng share SDK's UMShareAPI: no share leaves the machine, so no platform reply is ever pending.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Hands an activity result on to the share platform that asked for it. ShareAction never
     * opens a platform app here, so there is none waiting and the result is not for us.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
