/*
 * Builds the GetBargainingInfoBean interface key by wrapping the index as
 * "GetBargainingInfo/<index>/" for the base protocol.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.GetBargainingInfoBean;

public class GetBargainingInfoProtocol extends BaseProtocol<GetBargainingInfoBean> {

    @Override
    protected String getInterfaceKey(String index) {

        return "GetBargainingInfo/"+index+"/";
    }

}
