/*
 * Builds the H5GetUserGameBean interface key by wrapping the index as "GetUserGameLog/<index>/",
 * so "6" gives "GetUserGameLog/6/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.H5GetUserGameBean;

/**
 * H5用户游戏记录
 */
public class H5GetUserGameLogProtocol extends BaseProtocol<H5GetUserGameBean> {

    /**
     * 获取该接口key
     */
    @Override
    protected String getInterfaceKey(String index) {

        return "GetUserGameLog/"+index+"/";
    }

}
