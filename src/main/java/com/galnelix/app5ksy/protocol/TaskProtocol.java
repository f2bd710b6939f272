/*
 * Returns the index unchanged as the H5TaskBean key, so callers supply the entire key string.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.H5TaskBean;

/**
 * 任务页面Protocol
 */
public class TaskProtocol extends BaseProtocol<H5TaskBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return index;

    }

}
