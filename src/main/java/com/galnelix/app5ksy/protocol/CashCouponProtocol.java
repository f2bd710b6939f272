/*
 * Passes the index through unchanged as the CashCouponBean interface key, so the caller must build
 * the complete key string itself.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.CashCouponBean;

public class CashCouponProtocol extends BaseProtocol<CashCouponBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return index;
    }

    private static final String TAG = "CashCouponProtocol";
}
