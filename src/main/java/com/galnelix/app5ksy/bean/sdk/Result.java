/*
 * Holds a server reply: a numeric result code, its description and three extra strings. These are
 * read from and written to JSON keys "a", "b", "c", "d" and "kf", under the tag "f".
 */
package com.galnelix.app5ksy.bean.sdk;

import com.galnelix.app5ksy.uitls.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果类
 * 
 */
public class Result implements JsonParseInterface {

	// 返回码 在返回码及返回码定义中查看
	//
	// 请求成功： 1001 邮件发送成功 1002 邮件核实成功 2001 注册成功 2002 登录成功 2003
	// 密码修改成功 2004 用户信息修改成功 2005 身份验证成功 2006 密码重置成功 2007 绑定成功 3001
	// 注销成功 4001 提交订单 5001 公告接收成功 5002 版本未改变 6001 玩乐购充值赠送功能验证成功
	//
	// 请求失败：2101 注册失败 2102 登录失败 2103 密码修改失败 2104 用户信息修改失败 2105 身份验证失败
	// 2106 密码重置失败 2107 绑定失败 3101 注销失败 4101 提交订单失败
	public int resultCode = -1;
	// 返回码描述信息。包括信息异常或失败内容提示。建议通过此字段数据给用户提示异常信息和失败提示。
	public String description;
	// 附加信息
	public String attach0;

	// 附加信息
	public String attach1;

	// 附加信息
	public String attach2;

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", description="
				+ description + ", attach0=" + attach0 + ", attach1=" + attach1
				+ ", attach2=" + attach2 + "]";
	}

	@Override
	public JSONObject buildJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();

			// put with a null String removes the key, so a null description is left out and reads
			// back as null.
			json.put("a", resultCode);
			json.put("b", description);
			json.put("c", attach0);
			json.put("d", attach1);
			// attach2 uses key "kf", and parseJson reads the same key, so the round trip holds.
			json.put("kf", attach2);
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
			// -1 is both the field default and the value for a missing or null "a", so -1 means no
			// code was received.
			resultCode = jsonObj.isNull("a") ? -1 : jsonObj.getInt("a");
			description = jsonObj.isNull("b") ? null : jsonObj.getString("b");
			attach0 = jsonObj.isNull("c") ? null : jsonObj.getString("c");
			attach1 = jsonObj.isNull("d") ? null : jsonObj.getString("d");
			attach2 = jsonObj.isNull("kf") ? null : jsonObj.getString("kf");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getShortName() {
		return "f";
	}

}
