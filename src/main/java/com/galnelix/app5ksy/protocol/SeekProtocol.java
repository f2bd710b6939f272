/*
 * Places the index before two fixed segments, so "abc" yields the SeekBean key
 * "SearchGameInfo/abc/0/1/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SeekBean;

/**
 * 搜索子页面Protocol
 */
public class SeekProtocol extends BaseProtocol<SeekBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "SearchGameInfo/" + index + "/0/1/";
    }

}
