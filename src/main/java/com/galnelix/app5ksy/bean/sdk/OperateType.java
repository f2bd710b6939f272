/*
 * Pairs an integer operation code with one text value and converts them to and from JSON keys "a"
 * and "b", under the tag "i".
 */
package com.galnelix.app5ksy.bean.sdk;

import com.galnelix.app5ksy.uitls.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改、绑定、重置密码，通过邮件验证
 * 
 */
public class OperateType implements JsonParseInterface {
	/**
	 * parseJson sets this to -1 when "a" is missing or null.
	 */
	public int crud;

	public String attach0;

	@Override
	public JSONObject buildJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();

			json.put("a", crud);
			json.put("b", attach0);

			return json;
		} catch (Exception e) {
			// Any exception yields null without being logged.
			return null;
		}
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		try {
			crud = jsonObj.isNull("a") ? -1 : jsonObj.getInt("a");
			// Surrounding whitespace is trimmed on read, so a value that is built and then parsed
			// back can come back shorter.
			attach0 = jsonObj.isNull("b") ? null : jsonObj.getString("b")
					.trim();
		} catch (JSONException e) {

		}
	}

	@Override
	public String toString() {
		return "OperateType [crud=" + crud + ", attach0 =" + attach0 + "]";
	}

	@Override
	public String getShortName() {
		return "i";
	}

}
