/*
 * Always returns the fixed SeekMoudleBean key "HotGame/1/1/", whatever index is passed in.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SeekMoudleBean;

/**
 * 搜索页面模块Protocol
 */
public class SeekMoudleProtocol extends BaseProtocol<SeekMoudleBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "HotGame/1/1/";
    }

}
