/*
 * Maps an index to the ShopBean key "NoticeList/<index>/", such as "NoticeList/1/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ShopBean;

public class ShopNoticeProtocol extends BaseProtocol<ShopBean> {

	@Override
	protected String getInterfaceKey(String index) {
		return "NoticeList/" + index + "/";
	}

}
