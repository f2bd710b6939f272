/*
 * Carries one payment order: role, server, amount, channel, account and order details. It is
 * Serializable and also converts to a short-key JSON object under the tag "c". buildJson writes
 * keys "a" to "n", skipping "j", and parseJson reads the same keys, so a built object parses back
 * into equal fields. parseJson overwrites only the fields whose keys are present, so it can merge
 * partial JSON into an existing instance.
 */
package com.galnelix.app5ksy.bean.sdk;

import com.galnelix.app5ksy.uitls.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费点信息
 * 
 */
public class Charge implements Serializable,JsonParseInterface {

	/**
	 * Changing this value makes Charge objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 5L;
	/**
	 * 游戏角色
	 */
	public String role;
	/**
	 * 角色ID
	 */
	public String roleId;
	/**
	 * 游戏区服
	 */
	public String server;
	/**
	 * 区服ID
	 */
	public String serverId;
	/**
	 * 支付金额
	 */
	public double money;
	/**
	 * 支付渠道编号
	 */
	public int paymentId;
	/**
	 * 充值账号
	 */
	public String account;
	/**
	 * 密码
	 */
	public String password;
	/**
	 * 时间通道编号
	 */
	public String attach1;
	/**
	 * 游戏方附加
	 */
	public String callBackInfo;
	/**
	 * 订单号
	 */
	public String orderId;
	/**
	 * 充值优惠
	 */
	public double payDiscount;
	/**
	 * 结算金额
	 */
	public double settleMoney;

	@Override
	public String toString() {
		return "Charge{" +
				"role='" + role + '\'' +
				", roleId='" + roleId + '\'' +
				", serverId='" + serverId + '\'' +
				", server='" + server + '\'' +
				", money=" + money +
				", paymentId=" + paymentId +
				", account='" + account + '\'' +
				", password='" + password + '\'' +
				", attach1='" + attach1 + '\'' +
				", callBackInfo='" + callBackInfo + '\'' +
				", orderId='" + orderId + '\'' +
				", payDiscount=" + payDiscount +
				", settleMoney=" + settleMoney +
				'}';
	}

	@Override
	public JSONObject buildJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("a", role);
			json.put("b", roleId);
			json.put("c", server);
			json.put("d", serverId);
			// put with a double throws JSONException for NaN or infinity, so money = Double.NaN
			// makes buildJson return null instead of a partial object.
			json.put("e", money);
			json.put("f", paymentId);
			json.put("g", account);
			json.put("h", password);
			json.put("i", attach1);
			// Key "j" is skipped, and callBackInfo goes under "k" to match parseJson.
			json.put("k", callBackInfo);
			json.put("l", orderId);
			json.put("m", payDiscount);
			json.put("n", settleMoney);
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
		// A JSONException, such as non-numeric text under "e", is printed and ends parsing, so
		// earlier fields are updated and later ones keep their values.
		try {
			// has() tests only whether the key is present. A missing key keeps the current field
			// value, unlike the isNull checks in the other classes here, which reset the field.
			if (jsonObj.has("a")) {
				role = jsonObj.getString("a");
			}
			if (jsonObj.has("b")) {
				roleId = jsonObj.getString("b");
			}
			if (jsonObj.has("c")) {
				server = jsonObj.getString("c");
			}
			if (jsonObj.has("d")) {
				serverId = jsonObj.getString("d");
			}
			if (jsonObj.has("e")) {
				money = jsonObj.getDouble("e");
			}
			if (jsonObj.has("f")) {
				paymentId = jsonObj.getInt("f");
			}
			if (jsonObj.has("g")) {
				account = jsonObj.getString("g");
			}
			if (jsonObj.has("h")) {
				password = jsonObj.getString("h");
			}
			if (jsonObj.has("i")) {
				attach1 = jsonObj.getString("i");
			}
			if (jsonObj.has("k")) {
				callBackInfo = jsonObj.getString("k");
			}
			if (jsonObj.has("l")) {
				orderId = jsonObj.getString("l");
			}
			if (jsonObj.has("m")) {
				payDiscount = jsonObj.getDouble("m");
			}
			if (jsonObj.has("n")) {
				settleMoney = jsonObj.getDouble("n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShortName() {
		return "c";
	}

}
