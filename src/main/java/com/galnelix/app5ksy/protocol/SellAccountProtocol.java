/*
 * Maps an index to the SellAccountBean key "GetUserGameOrderList/<index>/", with the index placed
 * between two slashes.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SellAccountBean;

public class SellAccountProtocol extends BaseProtocol<SellAccountBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "GetUserGameOrderList/" + index + "/";
    }
}
