/*
 * Builds a DetailBean interface key by wrapping the index as "GetGameInfo/<index>/", so "9" gives
 * "GetGameInfo/9/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.DetailBean;

public class DetailProtocol extends BaseProtocol<DetailBean> {

    /**
     * 获取该接口key
     */
    @Override
    protected String getInterfaceKey(String index) {

        return "GetGameInfo/"+index+"/";
    }

}
