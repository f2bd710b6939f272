/*
 * Maps an index to the MeGameTaskBean key "/GetGameTaskLog/<index>/", which begins with a leading
 * slash.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.MeGameTaskBean;

public class MeGameTaskProtocol extends BaseProtocol<MeGameTaskBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "/GetGameTaskLog/" + index + "/";
    }

}
