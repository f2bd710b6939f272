/*
 * Maps an index to the BarginBean key "UpdateMessage/<index>/"; for example, "3" yields
 * "UpdateMessage/3/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.BarginBean;

/**
 * 消息页面Protocol
 */
public class UpdateMessageProtocol extends BaseProtocol<BarginBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "UpdateMessage/" + index + "/";
    }

}
