/*
 * Maps an index to the TaskBean key "DeatilsTaskList/<index>/"; for example, "6" yields
 * "DeatilsTaskList/6/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.TaskBean;

/**
 * 任务详情页面Protocol
 */
public class TaskDetailProtocol extends BaseProtocol<TaskBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "DeatilsTaskList/" + index + "/";
    }

}
