/*
 * Maps an index to the ShopBean key "ProductList/<index>/", such as "ProductList/1/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ShopBean;

public class ShopProductProtocol extends BaseProtocol<ShopBean> {

	@Override
	protected String getInterfaceKey(String index) {
		return "ProductList/" + index + "/";
	}

}
