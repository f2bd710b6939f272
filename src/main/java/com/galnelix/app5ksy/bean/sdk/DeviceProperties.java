/*
 * Gathers device and app identifiers for an SDK request and converts them to and from JSON with
 * single-letter keys. The constructor fills every field except isfastPay, which stays 0. buildJson
 * writes the fields under "a" to "e", and parseJson reads them back from the same keys, so the two
 * methods must change together.
 */
package com.galnelix.app5ksy.bean.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.galnelix.app5ksy.MyApplication;
import com.galnelix.app5ksy.conf.Constants;
import com.galnelix.app5ksy.uitls.JsonParseInterface;
import com.galnelix.app5ksy.uitls.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 设备信息,SDK请求的一部分
 */
public class DeviceProperties implements JsonParseInterface {

    /**
     * 没有ANDROID_ID时生成的设备号在SP中的键
     */
    private static final String SP_DEVICE_ID = "device_id";

    /**
     * 设备号(机器码),唯一标识
     */
    public String deviceParams;
    /**
     * 游戏id,平台自己为Constants.APK_DOUGAMEID
     */
    public String douGameId;
    /**
     * 渠道号
     */
    public String channelId;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 是否支持快捷支付:0支持短信支付,1不支持
     */
    public int isfastPay;

    public DeviceProperties(Context context) {
        deviceParams = getDeviceId(context);
        douGameId = Constants.APK_DOUGAMEID;
        // TextUtils.isEmpty treats an empty channel id the same as null, so both fall back to
        // SPREADID.
        channelId = TextUtils.isEmpty(MyApplication.channlid) ? Constants.SPREADID : MyApplication.channlid;
        packageName = context.getPackageName();
    }

    /**
     * ANDROID_ID;取不到时用生成后保存在SP中的UUID
     */
    private static String getDeviceId(Context context) {
        // ANDROID_ID can come back null or empty, so a UUID saved through SPUtils is the fallback.
        // Once it is stored, later calls read it back instead of making a new one.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String deviceId = SPUtils.getString(context, SP_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SPUtils.putString(context, SP_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    @Override
    public JSONObject buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("a", deviceParams);
            json.put("b", douGameId);
            json.put("c", channelId);
            json.put("d", packageName);
            json.put("e", isfastPay);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        try {
            // isNull is true for a missing key as well as a JSON null, so an absent key sets the
            // field to null (0 for "e") instead of keeping its old value. If a getter throws
            // partway, fields assigned before it keep their new values and later fields keep their
            // old ones.
            deviceParams = jsonObj.isNull("a") ? null : jsonObj.getString("a");
            douGameId = jsonObj.isNull("b") ? null : jsonObj.getString("b");
            channelId = jsonObj.isNull("c") ? null : jsonObj.getString("c");
            packageName = jsonObj.isNull("d") ? null : jsonObj.getString("d");
            isfastPay = jsonObj.isNull("e") ? 0 : jsonObj.getInt("e");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShortName() {
        return "a";
    }
}
