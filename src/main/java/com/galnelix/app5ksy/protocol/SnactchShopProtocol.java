/*
 * Maps an index to the ShopBean key "ProductTypeInfo/<index>/"; for example, "4" yields
 * "ProductTypeInfo/4/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ShopBean;

/**
 * 商店子页面Protocol
 */
public class SnactchShopProtocol extends BaseProtocol<ShopBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "ProductTypeInfo/" + index + "/";
    }

}
