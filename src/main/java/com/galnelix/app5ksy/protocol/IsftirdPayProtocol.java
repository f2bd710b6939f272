/*
 * Builds the IsftirdPayResultBean interface key by wrapping the index as "IsftirdPay/<index>/", so
 * "5" gives "IsftirdPay/5/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.IsftirdPayResultBean;

/**
 * 判断当前用户是否首次充值
 *
 */
public class IsftirdPayProtocol extends BaseProtocol<IsftirdPayResultBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "IsftirdPay/" + index + "/";
    }
}
