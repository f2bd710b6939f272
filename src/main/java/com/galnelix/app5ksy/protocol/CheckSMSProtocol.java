/*
 * Splits the index into phone and code parts to build the SmsBean key
 * "CheckMsgCode/<phone>/<code>/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SmsBean;

public class CheckSMSProtocol extends BaseProtocol<SmsBean> {

    @Override
    protected String getInterfaceKey(String index) {

        // index为手机号后接6位验证码
        String phone = index.substring(0, index.length()-6);
        // For "12345678901654321" this gives "CheckMsgCode/12345678901/654321/"; an index shorter
        // than six characters makes substring throw.
        String code = index.substring(index.length()-6, index.length());
        return "CheckMsgCode/"+phone +"/"+code+"/";
    }

}
