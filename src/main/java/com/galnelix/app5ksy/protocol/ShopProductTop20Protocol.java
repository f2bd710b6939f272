/*
 * Returns the fixed ShopBean key "ProductTop20List", which has no trailing slash, and ignores the
 * index.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ShopBean;

/**
 * 商店子页面Protocol
 */
public class ShopProductTop20Protocol extends BaseProtocol<ShopBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "ProductTop20List";
    }

}
