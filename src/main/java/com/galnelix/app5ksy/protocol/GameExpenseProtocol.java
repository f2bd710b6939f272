/*
 * Builds the GameExpenseBean interface key by wrapping the index as "GetOrderList/<index>/" for
 * the base protocol.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.GameExpenseBean;

public class GameExpenseProtocol extends BaseProtocol<GameExpenseBean>{
	

	@Override
	protected String getInterfaceKey(String index) {

        return "GetOrderList/"+index+"/";
	}

}
