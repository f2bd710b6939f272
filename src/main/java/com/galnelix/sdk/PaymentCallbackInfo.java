package com.galnelix.sdk;

import java.io.Serializable;

/**
 * 支付插件返回的支付结果(Intent的Serializable附加数据"return")
 */
public class PaymentCallbackInfo implements Serializable {

    /**
     * 1成功,0取消,-1失败
     */
    public int statusCode;
    /**
     * 结果说明
     */
    public String desc;
}
