/*
 * Maps an order id to the SellAccountBean key "GetOrderByID/<index>/"; for example, "88" yields
 * "GetOrderByID/88/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.SellAccountBean;

public class OrderByIdProtocol extends BaseProtocol<SellAccountBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "GetOrderByID/" + index + "/";
    }
}
