/*
 * Covers the phone-registration replies. CheckPhoneResult and CheckMsgCodeResult are booleans, and
 * GetMsgCodeResult wraps a string status. Since false is also the default, a missing key reads the
 * same as "not registered" or "wrong code".
 */
package com.galnelix.app5ksy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 手机号注册的几个接口共用:检查手机号(CheckPhone)、获取验证码(GetMsgCode)、校验验证码(CheckMsgCode)
 */
public class SmsBean {

    /**
     * true表示手机号已注册
     */
    @SerializedName("CheckPhoneResult")
    public boolean CheckPhoneResult;

    /**
     * true表示验证码正确
     */
    private boolean CheckMsgCodeResult;

    /**
     * Null when the reply is not the code-sending one, so check it before calling get_res.
     */
    private GetMsgCodeResultBean GetMsgCodeResult;

    public boolean isCheckMsgCodeResult() {
        return CheckMsgCodeResult;
    }

    public void setCheckMsgCodeResult(boolean CheckMsgCodeResult) {
        this.CheckMsgCodeResult = CheckMsgCodeResult;
    }

    public GetMsgCodeResultBean getGetMsgCodeResult() {
        return GetMsgCodeResult;
    }

    public void setGetMsgCodeResult(GetMsgCodeResultBean GetMsgCodeResult) {
        this.GetMsgCodeResult = GetMsgCodeResult;
    }

    public static class GetMsgCodeResultBean {

        /**
         * "0"已发送,"-1"/"-2"超过当天次数,"-3"校验失败,"-4"手机号有误
         */
        private String _res;

        /**
         * Compare with equals, as in "0".equals(get_res()), since == on strings compares
         * references. "-1" and "-2" need the same handling.
         */
        public String get_res() {
            return _res;
        }

        public void set_res(String _res) {
            this._res = _res;
        }
    }
}
