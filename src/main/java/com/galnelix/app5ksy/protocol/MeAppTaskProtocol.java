/*
 * Maps an index to the MeAppTaskBean key "GetApplyTaskLog/<index>/"; a null index becomes
 * "GetApplyTaskLog/null/" through string concatenation.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.MeAppTaskBean;

public class MeAppTaskProtocol extends BaseProtocol<MeAppTaskBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return "GetApplyTaskLog/" + index + "/";
    }

}
