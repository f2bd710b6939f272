/*
 * Builds a BarginBean interface key by wrapping the index as "GetMessageCount/<index>/" for the
 * base protocol.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.BarginBean;

public class GetMessageCountProtocol extends BaseProtocol<BarginBean> {

    @Override
    protected String getInterfaceKey(String index) {

        return "GetMessageCount/"+index+"/";
    }

}
