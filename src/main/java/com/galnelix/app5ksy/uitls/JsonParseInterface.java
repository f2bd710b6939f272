package com.galnelix.app5ksy.uitls;

import org.json.JSONObject;

/**
 * SDK请求/响应中各部分的JSON转换接口,每部分在请求对象中以getShortName()为键
 */
public interface JsonParseInterface {

    /**
     * 生成本对象的JSON
     */
    JSONObject buildJson();

    /**
     * 从JSON中读取本对象的字段
     */
    void parseJson(JSONObject jsonObj);

    /**
     * 本对象在请求/响应JSON中的键名
     */
    String getShortName();
}
