/*
 * Maps an index to the SplashBean key "GetVersion/<index>/"; for example, "10" yields
 * "GetVersion/10/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SplashBean;

/**
 * 这个页面的请求网络的model
 */
public class SplashProtocol extends BaseProtocol<SplashBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "GetVersion/" + index + "/";
    }
}
