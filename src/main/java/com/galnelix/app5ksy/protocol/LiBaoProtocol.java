/*
 * Maps an index to the LiBaoBean interface key "GetPackage/<index>/"; for example, index "3"
 * yields "GetPackage/3/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.LiBaoBean;

/**
 * 礼包页面Protocol
 */
public class LiBaoProtocol extends BaseProtocol<LiBaoBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "GetPackage/" + index + "/";
    }

}
