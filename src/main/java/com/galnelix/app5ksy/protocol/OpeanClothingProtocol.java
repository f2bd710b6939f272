/*
 * Builds the ClothingBean key from the index's first two characters, so "35" gives
 * "GetOpenServer/3/5/1/". An index shorter than two characters throws
 * StringIndexOutOfBoundsException, and any later characters are ignored.
 */
package com.galnelix.app5ksy.protocol;

import com.galnelix.app5ksy.base.BaseProtocol;
import com.galnelix.app5ksy.bean.ClothingBean;

public class OpeanClothingProtocol extends BaseProtocol<ClothingBean> {

    @Override
    protected String getInterfaceKey(String index) {
        return "GetOpenServer/" + index.substring(0, 1) + "/" + index.substring(1, 2) + "/1/";
    }

}
