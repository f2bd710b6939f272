// Stand-in for the XG push SDK's operation callback: told whether a push registration worked.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
