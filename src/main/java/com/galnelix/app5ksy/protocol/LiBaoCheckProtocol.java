/*
 * Builds the LiBaoBean interface key by wrapping the index as "CheckCDK/<index>/" for the base
 * protocol.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.LiBaoBean;

/**
 * 礼包码兑换
 *
 */
public class LiBaoCheckProtocol extends BaseProtocol<LiBaoBean> {

    @Override
    protected String getInterfaceKey(String index) {

        return "CheckCDK/"+index+"/";
    }

}
