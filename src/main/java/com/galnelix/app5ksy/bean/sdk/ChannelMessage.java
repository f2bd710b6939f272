/*
 * Describes one payment channel and converts it to and from a short-key JSON object. buildJson and
 * parseJson use the same keys, so an object that is built and then parsed gets the same values
 * back. getShortName supplies the tag "g", and getPayType returns a fixed set of type codes.
 */
package com.galnelix.app5ksy.bean.sdk;

import com.galnelix.app5ksy.uitls.JsonParseInterface;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道信息。charge使用
 * 
 */
public class ChannelMessage implements JsonParseInterface {
	/**
	 * Builds a new set on every call, so a caller may change it without affecting later calls. The
	 * set holds 1, 2, 3, 4 and 6, and 6 equals TYPE_SMS.
	 */
	public static Set<Integer> getPayType() {
		Set<Integer> setTypes = new HashSet<Integer>();

		setTypes.add(1);
		setTypes.add(2);
		setTypes.add(3);
		setTypes.add(4);
		setTypes.add(6);

		return setTypes;
	}

	// 渠道类型。支持多种方式就会有多条数据。
	// 0001 支付宝
	// 0002 财付通
	// 0003 网银
	// 0004 银联
	public int paymentId;
	// 渠道中文名
	public String paymentName;
	// 充值说明
	public String desc;
	// 充值回调地址。
	public String notify_url;
	// 时光通道编号
	public String attach1;
	// 渠道编号
	public String attach2;
	// 1支付宝 2财付通 3网银 4银联
	public static final int TYPE_SMS = 6;
	/**
	 * parseJson sets this to -1 when "g" is missing or null.
	 */
	public int type;

	@Override
	public JSONObject buildJson() {
		JSONObject json = null;

		try {
			json = new JSONObject();

			json.put("a", paymentId);
			json.put("b", paymentName);
			json.put("c", desc);
			json.put("d", notify_url);
			// attach1 is stored under "kf", not "e", and parseJson reads the same key.
			json.put("kf", attach1);
			json.put("f", attach2);
			json.put("g", type);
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
			// A missing or null "a" gives -1. A non-integer value throws, which is printed, and
			// the fields after it are left unchanged.
			paymentId = jsonObj.isNull("a") ? -1 : jsonObj.getInt("a");
			paymentName = jsonObj.isNull("b") ? null : jsonObj.getString("b");
			desc = jsonObj.isNull("c") ? null : jsonObj.getString("c");
			notify_url = jsonObj.isNull("d") ? null : jsonObj.getString("d");
			attach1 = jsonObj.isNull("kf") ? null : jsonObj.getString("kf");
			attach2 = jsonObj.isNull("f") ? null : jsonObj.getString("f");
			type = jsonObj.isNull("g") ? -1 : jsonObj.getInt("g");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getShortName() {
		return "g";
	}

	@Override
	public String toString() {
		return "ChannelMessage [paymentId=" + paymentId + ", paymentName="
				+ paymentName + ", desc=" + desc + ", notify_url=" + notify_url
				+ ", attach1=" + attach1 + ", attach2=" + attach2 + ", type="
				+ type + "]";
	}

}
