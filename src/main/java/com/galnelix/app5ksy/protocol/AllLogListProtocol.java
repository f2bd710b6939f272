/*
 * Gives BaseProtocol the fixed key "GetAllLogList" for SellAccountBean results and ignores the
 * index.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SellAccountBean;

public class AllLogListProtocol extends BaseProtocol<SellAccountBean> {

    /**
     * 获取该接口key
     */
    @Override
    protected String getInterfaceKey(String index) {

        return "GetAllLogList";
    }

}
