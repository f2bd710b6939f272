/*
 * Maps an index to the H5GetUserGameBean key "PutUserGameLog/<index>/"; for example, "9" yields
 * "PutUserGameLog/9/".
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.H5GetUserGameBean;

public class PutUserGameLogProtocol extends BaseProtocol<H5GetUserGameBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "PutUserGameLog/" + index + "/";
    }
}
