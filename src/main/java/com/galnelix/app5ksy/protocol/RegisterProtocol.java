/*
 * Maps an index to the SmsBean key "GetMsgCode/<index>/", with the index placed between two
 * slashes.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SmsBean;

/**
 * 注册页面Protocol
 */
public class RegisterProtocol extends BaseProtocol<SmsBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "GetMsgCode/" + index + "/";
    }
}
