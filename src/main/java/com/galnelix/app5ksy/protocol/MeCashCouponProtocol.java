/*
 * Returns the index unchanged as the MeCashCouponBean interface key, so the caller must pass the
 * complete key string itself.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.MeCashCouponBean;

/**
 *个人页面  代金卷  提现记录
 */
public class MeCashCouponProtocol extends BaseProtocol<MeCashCouponBean> {
    private static final String TAG = "MeCashCouponProtocol";

    @Override
    protected String getInterfaceKey(String index) {
        return index;
    }

}
