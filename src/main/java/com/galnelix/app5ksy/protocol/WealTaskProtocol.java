/*
 * Maps an index to the TaskBean key "TaskList/<index>/", such as "TaskList/2/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.TaskBean;

public class WealTaskProtocol extends BaseProtocol<TaskBean> {
	
	@Override
	protected String getInterfaceKey(String index) {
		return "TaskList/"+index+"/";
	}

}
