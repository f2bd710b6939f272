/*
 * Supplies the fixed LoadBean interface key "BaiDuRes" and ignores whatever index is passed in.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.LoadBean;

/**
 * 启动页面的Model
 */
public class LoadProtocol extends BaseProtocol<LoadBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "BaiDuRes";
    }
}
