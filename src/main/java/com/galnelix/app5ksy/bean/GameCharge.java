/*
 * Carries one charge record and converts it to and from an org.json object using the single-letter
 * keys u, g, c and m. The two conversions go through the JsonParseInterface methods.
 */
package com.galnelix.app5ksy.bean;

import com.galnelix.app5ksy.uitls.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCharge implements Serializable, JsonParseInterface {

	/**
	 * Java serialisation checks this value, so changing it makes instances that were serialised
	 * before the change unreadable.
	 */
	private static final long serialVersionUID = 5L;

	public String userID;

	public String gameId;

	public String account;

	public double newMoney;

	/**
	 * Returns null instead of throwing if a put fails, for example when newMoney is NaN or
	 * infinite.
	 */
	@Override
	public JSONObject buildJson() {
		try {

			JSONObject jobj = new JSONObject();
			jobj.put("u", userID);
			jobj.put("g", gameId);
			jobj.put("c", account);
			jobj.put("m", newMoney);
			return jobj;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Only keys that are present overwrite fields. A failing read ends the try block, so fields
	 * read before it keep their new values and the rest keep their old ones.
	 */
	@Override
	public void parseJson(JSONObject jobj) {
		if (jobj == null) {
			return;
		}

		try {
			if (jobj.has("u")) {
				userID = jobj.getString("u");
			}
			if (jobj.has("g")) {
				gameId = jobj.getString("g");
			}
			if (jobj.has("c")) {
				account = jobj.getString("c");
			}
			if (jobj.has("m")) {
				newMoney = jobj.getDouble("m");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShortName() {
		return "data";
	}

}
