/*
 * Gives BaseProtocol the interface key for ActivityBean results by wrapping the index as
 * "GetPayLog/<index>/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ActivityBean;

public class ActivityProtocol extends BaseProtocol<ActivityBean> {

    /**
     * 获取该接口key
     */
    @Override
    protected String getInterfaceKey(String index) {

        return "GetPayLog/"+index+"/";
    }

}
