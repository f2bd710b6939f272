/*
 * Maps an index to the LiBaoBean interface key "GetCDK/<index>/"; for example, index "7" yields
 * "GetCDK/7/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.LiBaoBean;

/**
 * 礼包页面Protocol
 */
public class LiBaoGetProtocol extends BaseProtocol<LiBaoBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "GetCDK/" + index + "/";
    }

}
