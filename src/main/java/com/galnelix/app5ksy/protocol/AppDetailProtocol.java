/*
 * Builds the AppDetailBean interface key by wrapping the index as "ApplyOneModel/<index>/", so "7"
 * gives "ApplyOneModel/7/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.AppDetailBean;

public class AppDetailProtocol extends BaseProtocol<AppDetailBean> {

    /**
     * 获取该接口key
     */
    @Override
    protected String getInterfaceKey(String index) {

        return "ApplyOneModel/"+index+"/";
    }

}
