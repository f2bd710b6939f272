/*
 * Maps an index to the ZiXunBean interface key "GetNews/<index>/", such as "GetNews/2/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ZiXunBean;

public class NoticeProtocol extends BaseProtocol<ZiXunBean> {

	@Override
	protected String getInterfaceKey(String index) {
		return "GetNews/" + index + "/";
	}

}
