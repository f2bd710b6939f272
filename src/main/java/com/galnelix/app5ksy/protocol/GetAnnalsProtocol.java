/*
 * Builds the GetAnnalsBean interface key by wrapping the index as "GetAnnals/<index>/", so "4"
 * gives "GetAnnals/4/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.GetAnnalsBean;

public class GetAnnalsProtocol extends BaseProtocol<GetAnnalsBean> {

    @Override
    protected String getInterfaceKey(String index) {

        return "GetAnnals/"+index+"/";
    }

}
