/*
 * Copies the resultStatus and result entries out of a payment result map and ignores all other
 * keys. A null map leaves both getters returning null.
 */
package com.galnelix.app5ksy.bean.sdk;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果(payV2返回的Map)
 */
public class CallbackPayResult {

    /**
     * 9000成功,6001取消,其他失败
     */
    private String resultStatus;
    private String result;

    public CallbackPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals is null-tolerant, so a null key simply matches neither name instead of
        // throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
