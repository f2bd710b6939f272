/*
 * Represents a user account record. It can be stored locally through LitePal's DataSupport base
 * class, serialized by Java, and carries Gson @Expose and @SerializedName markings. It also
 * converts to a short-key JSON object under the tag "b". buildJson writes keys "a" to "x" and
 * parseJson reads the same ones, one key per field in declaration order after id. id is left out
 * of the short-key JSON and carries no Gson annotations.
 */
package com.galnelix.app5ksy.bean.sdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnelix.app5ksy.uitls.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 用户信息
 * 
 */
public class Session extends DataSupport implements Serializable,
		JsonParseInterface {

	/**
	 * Changing this value breaks deserialization of Session objects serialized earlier.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * 数据库id
	 */
	public int id;
	/**
	 * sessionId 为setOpenApiConfig时生成的服务器编号
	 */
	@Expose
	@SerializedName(value = "sessionId")
	public int sessionId;
	/**
	 * 账号（用户行为记录）
	 */
	@Expose
	@SerializedName(value = "userName")
	public String userName = "";// setOpenApiConfig
	/**
	 * 密码 （用户修改密码）
	 */
	@Expose
	@SerializedName(value = "password")
	public String password = "";// setOpenApiConfig
	/**
	 * 绑定邮箱（用户修改密码）
	 */
	@Expose
	@SerializedName(value = "bindEmail")
	public String bindEmail = "";// setOpenApiConfig
	/**
	 * 账号金额
	 */
	@Expose
	@SerializedName(value = "money")
	public double money;

	/**
	 * 是否自动登录。0不是，1是。
	 */
	@Expose
	@SerializedName(value = "autoLogin")
	public int autoLogin;// 是否自动登录

	/**
	 * 时间戳（setOpenApiConfig时生成）
	 */
	@Expose
	@SerializedName(value = "timestamp")
	public String timestamp = "";// setOpenApiConfig
	/**
	 * 设备号；唯一标识
	 */
	@Expose
	@SerializedName(value = "key")
	public String key = "";// setOpenApiConfig
	/**
	 * （用户修改密码）
	 */
	@Expose
	@SerializedName(value = "sign")
	public String sign = "";// setOpenApiConfig

	/**
	 * 最后一次登录时间
	 */
	@Expose
	@SerializedName(value = "lastLoginTime")
	public long lastLoginTime;

	/**
	 * 修改密码：新密码
	 */
	@Expose
	@SerializedName(value = "newPassword")
	public String newPassword = "";

	/**
	 * 手机绑定：手机号
	 */
	@Expose
	@SerializedName(value = "bindMobile")
	public String bindMobile;

	/**
	 * 账号类型。1：匿名用户（默认） 2：普通用户
	 */
	@Expose
	@SerializedName(value = "accountType")
	public int accountType = 1;

	/**
	 * 用户昵称。
	 */
	@Expose
	@SerializedName(value = "nickName")
	public String nickName;

	/**
	 * 用户性别。0：保密 1：男 2：女
	 */
	@Expose
	@SerializedName(value = "sex")
	public int sex;

	/**
	 * 出生年月日。格式：1980-01-01
	 */
	@Expose
	@SerializedName(value = "birthday")
	public String birthday;

	/**
	 * 手机号码。
	 */
	@Expose
	@SerializedName(value = "mobile")
	public String mobile;

	/**
	 * 邮箱。
	 */
	@Expose
	@SerializedName(value = "email")
	public String email;

	/**
	 * qq号码。
	 */
	@Expose
	@SerializedName(value = "qq")
	public String qq;

	/**
	 * 身份证认真类型：1：身份证默认
	 */
	@Expose
	@SerializedName(value = "orderType")
	public int orderType;

	/**
	 * 真实姓名。
	 */
	@Expose
	@SerializedName(value = "realNamel")
	public String realNamel;

	/**
	 * 身份证号码。
	 */
	@Expose
	@SerializedName(value = "idCard")
	public String idCard;

	/**
	 * 修改二次密码：旧二次密码。
	 */
	@Expose
	@SerializedName(value = "secondPwd")
	public String secondPwd;

	/**
	 * 新二次密码。
	 */
	@Expose
	@SerializedName(value = "newSecondPwd")
	public String newSecondPwd;

	/**
	 * 签名信息
	 */
	@Expose
	@SerializedName(value = "token")
	public String token;

	@Override
	public String toString() {
		// Prints every field, including id, which is the only field buildJson does not carry.
		return "Session{" +
				"id=" + id +
				", sessionId=" + sessionId +
				", userName='" + userName + '\'' +
				", password='" + password + '\'' +
				", bindEmail='" + bindEmail + '\'' +
				", money=" + money +
				", autoLogin=" + autoLogin +
				", timestamp='" + timestamp + '\'' +
				", key='" + key + '\'' +
				", sign='" + sign + '\'' +
				", lastLoginTime=" + lastLoginTime +
				", newPassword='" + newPassword + '\'' +
				", bindMobile='" + bindMobile + '\'' +
				", accountType=" + accountType +
				", nickName='" + nickName + '\'' +
				", sex=" + sex +
				", birthday='" + birthday + '\'' +
				", mobile='" + mobile + '\'' +
				", email='" + email + '\'' +
				", qq='" + qq + '\'' +
				", orderType=" + orderType +
				", realNamel='" + realNamel + '\'' +
				", idCard='" + idCard + '\'' +
				", secondPwd='" + secondPwd + '\'' +
				", newSecondPwd='" + newSecondPwd + '\'' +
				", token='" + token + '\'' +
				'}';
	}

	@Override
	public JSONObject buildJson() {
		// Returns null instead of a partial object when any put fails.
		JSONObject json = null;
		try {
			json = new JSONObject();
			// The keys follow field declaration order, from "a" for sessionId through "x" for
			// token.
			json.put("a", sessionId);
			json.put("b", userName);
			json.put("c", password);
			json.put("d", bindEmail);
			// A NaN or infinite money value makes put throw, so the whole call returns null.
			json.put("e", money);
			json.put("f", autoLogin);
			json.put("g", timestamp);
			json.put("h", key);
			json.put("i", sign);
			json.put("j", newPassword);
			// A null String, such as an unset bindMobile, removes the key instead of writing JSON
			// null. parseJson then reads the key as missing and restores null.
			json.put("k", bindMobile);
			json.put("l", accountType);
			json.put("m", nickName);
			json.put("n", sex);
			json.put("o", birthday);
			json.put("p", mobile);
			json.put("q", email);
			json.put("r", qq);
			json.put("s", orderType);
			json.put("t", realNamel);
			json.put("u", idCard);
			json.put("v", secondPwd);
			json.put("w", newSecondPwd);
			json.put("x", token);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		// A null argument leaves every field unchanged, including the "" defaults.
		if (jsonObj == null) {
			return;
		}
		// Example: for {"a":7,"b":"u1"} the result is sessionId 7, userName "u1", accountType 1,
		// every other number 0 and every other string null.
		try {
			// Missing or null numeric keys fall back to 0, except "l", which sets accountType back
			// to its default of 1.
			sessionId = jsonObj.isNull("a") ? 0 : jsonObj.getInt("a");
			// Missing or null string keys give null, not the "" set at construction. So after
			// parsing, userName, password, bindEmail, timestamp, key, sign and newPassword can be
			// null.
			userName = jsonObj.isNull("b") ? null : jsonObj.getString("b");
			password = jsonObj.isNull("c") ? null : jsonObj.getString("c");
			bindEmail = jsonObj.isNull("d") ? null : jsonObj.getString("d");
			money = jsonObj.isNull("e") ? 0 : jsonObj.getDouble("e");
			autoLogin = jsonObj.isNull("f") ? 0 : jsonObj.getInt("f");
			timestamp = jsonObj.isNull("g") ? null : jsonObj.getString("g");
			key = jsonObj.isNull("h") ? null : jsonObj.getString("h");
			sign = jsonObj.isNull("i") ? null : jsonObj.getString("i");
			newPassword = jsonObj.isNull("j") ? null : jsonObj.getString("j");
			bindMobile = jsonObj.isNull("k") ? null : jsonObj.getString("k");
			accountType = jsonObj.isNull("l") ? 1 : jsonObj.getInt("l");
			nickName = jsonObj.isNull("m") ? null : jsonObj.getString("m");
			sex = jsonObj.isNull("n") ? 0 : jsonObj.getInt("n");
			birthday = jsonObj.isNull("o") ? null : jsonObj.getString("o");
			mobile = jsonObj.isNull("p") ? null : jsonObj.getString("p");
			email = jsonObj.isNull("q") ? null : jsonObj.getString("q");
			qq = jsonObj.isNull("r") ? null : jsonObj.getString("r");
			orderType = jsonObj.isNull("s") ? 0 : jsonObj.getInt("s");
			realNamel = jsonObj.isNull("t") ? null : jsonObj.getString("t");
			idCard = jsonObj.isNull("u") ? null : jsonObj.getString("u");
			secondPwd = jsonObj.isNull("v") ? null : jsonObj.getString("v");
			newSecondPwd = jsonObj.isNull("w") ? null : jsonObj.getString("w");
			token = jsonObj.isNull("x") ? null : jsonObj.getString("x");

		} catch (JSONException e) {
			// A failed read, such as text under "e", is printed and stops parsing. Fields before
			// it are updated, and later ones keep their previous values.
			e.printStackTrace();
		}

	}

	@Override
	public String getShortName() {
		// Short name "b". The other classes here return "c", "f", "g" and "i", and BasicDate
		// returns null.
		return "b";
	}

}
