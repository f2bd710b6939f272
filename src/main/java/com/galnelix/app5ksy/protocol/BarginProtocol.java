/*
 * Passes the index through unchanged as the BarginBean interface key, so the caller supplies the
 * whole key.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.BarginBean;

public class BarginProtocol extends BaseProtocol<BarginBean> {
    @Override
    protected String getInterfaceKey(String index) {
        return index;
    }
}
