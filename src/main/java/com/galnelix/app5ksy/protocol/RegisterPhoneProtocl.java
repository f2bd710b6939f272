/*
 * Maps a phone-number index to the SmsBean key "CheckPhone/<index>/", with the index placed
 * between two slashes.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SmsBean;

/**
 *注册页面校对手机号码可用接口
 */
public class RegisterPhoneProtocl  extends BaseProtocol<SmsBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "CheckPhone/" + index + "/";
    }
}
