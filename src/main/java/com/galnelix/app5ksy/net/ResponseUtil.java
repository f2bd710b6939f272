/*
 * Decides whether a BaseEntity response counts as a successful API call.
 */
package com.galnelix.app5ksy.net;

import com.galnelix.app5ksy.net.entity.BaseEntity;

public class ResponseUtil {


    /**
     * 判断网络请求api是否成功
     *
     * @param result
     * @return
     */
    public static boolean checkResponse(BaseEntity result) {
        if (result == null) return false;
        return checkResponse(result.getCode(), result.getMsg());
    }

    /*对api响应状态做校验()*/
    public static boolean checkResponse(int api_code, String msg) {
        // Only code 1 counts as success; msg is ignored, and a null result yields false.
        return api_code == 1;
    }

}
