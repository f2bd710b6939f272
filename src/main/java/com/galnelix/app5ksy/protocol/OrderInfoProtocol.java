/*
 * Maps an index to the OrderInfoBean key "GetOrderInfo/<index>/"; for example, "12" yields
 * "GetOrderInfo/12/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.OrderInfoBean;

public class OrderInfoProtocol extends BaseProtocol<OrderInfoBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "GetOrderInfo/" + index + "/";
    }
}
