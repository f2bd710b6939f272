/*
 * Builds and reads SDK request and response JSON, where each part sits under its getShortName()
 * key; getSessionAndDevicesPropertiesJson writes the request body and parseJSonObject reads one
 * part back. getShareBean parses share data coming from a web page with Gson.
 */
package com.galnelix.app5ksy.uitls;

import com.galnelix.app5ksy.bean.ShareBean;
import com.galnelix.app5ksy.bean.sdk.DeviceProperties;
import com.galnelix.app5ksy.bean.sdk.Session;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * SDK请求/响应的JSON工具类
 */
public class JsonUtil {

    /**
     * 生成SDK请求体 {Session的短名: Session, 设备信息的短名: 设备信息}
     */
    public static JSONObject getSessionAndDevicesPropertiesJson(Session session, DeviceProperties deviceProperties) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null part is simply left out, and a JSONException part way through returns
            // whatever was already put.
            if (session != null) {
                jsonObject.put(session.getShortName(), session.buildJson());
            }
            if (deviceProperties != null) {
                jsonObject.put(deviceProperties.getShortName(), deviceProperties.buildJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 从SDK响应中取出clazz对应的部分(键为clazz的短名)并解析,没有这部分或解析出错时返回null
     */
    public static <T extends JsonParseInterface> T parseJSonObject(Class<T> clazz, String json) {
        if (json == null) {
            return null;
        }
        try {
            // Requires a public no-argument constructor; an instance is made first because it
            // supplies the expected key through getShortName.
            T t = clazz.newInstance();
            JSONObject jsonObject = new JSONObject(json);
            String shortName = t.getShortName();
            // isNull is true both for a missing key and for an explicit JSON null.
            if (shortName == null || jsonObject.isNull(shortName)) {
                return null;
            }
            // A value that is not a JSON object throws here and, like malformed JSON, is caught
            // and turned into null.
            t.parseJson(jsonObject.getJSONObject(shortName));
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析网页传来的分享内容;网页返回的是JSON字符串时先去掉外层引号
     */
    public static ShareBean getShareBean(String json) {
        try {
            // When the page sends the object serialized again as a JSON string, nextValue returns
            // that String, which Gson then parses; plain object text leaves json unchanged.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof String) {
                json = (String) value;
            }
            return new Gson().fromJson(json, ShareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
