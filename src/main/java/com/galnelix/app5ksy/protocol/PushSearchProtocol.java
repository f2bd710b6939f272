/*
 * Maps an index to the BarginBean key "PushSearchGame/<index>/"; for example, "5" yields
 * "PushSearchGame/5/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.BarginBean;

public class PushSearchProtocol extends BaseProtocol<BarginBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "PushSearchGame/" + index + "/";
    }

}
