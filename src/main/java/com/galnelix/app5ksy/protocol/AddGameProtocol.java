/*
 * Gives BaseProtocol the fixed key "GetAllGameList" for GameBean results and ignores the index.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.GameBean;

public class AddGameProtocol extends BaseProtocol<GameBean> {

    /**
     * 获取该接口key
     */
    @Override
    protected String getInterfaceKey(String index) {

        return "GetAllGameList";
    }

}
