/*
 * Holds platform, customer-service, download and display-flag settings read from a short-key JSON
 * object, where keys "a" through "s" each fill one String field. Only parseJson does work:
 * buildJson and getShortName return null, so these settings are filled from JSON but are not
 * written back through the JsonParseInterface methods.
 */
package com.galnelix.app5ksy.bean.sdk;

import com.galnelix.app5ksy.uitls.JsonParseInterface;

import org.json.JSONObject;

/**
 * 游戏详细资料
 * 
 */
public class BasicDate implements JsonParseInterface{
	// 游戏平台信息
	// 客服电话
	public String platformTel;
	// 客服QQ
	public String platformQQ;
	// 平台网站地址（"c" 与 "k" 都写入此字段，后者覆盖前者）
	public String platformWapURL;
	// 修改密码指令代码
	public String rpwd_code;
	// 指令一
	public String rpwd_command1;
	// 指令二
	public String rpwd_command2;
	// 客服 游戏 官方电话
	public String gameTel;
	// 客服Q
	public String gameQQ;
	// 商务电话
	public String buTel;
	// 商务QQ
	public String buQQ;

	// 零钱包联通支付网站地址
	public String gameLtURL;
	// 零钱包电信天翼支付网站地址
	public String gameGlURL;
	// 渠道母体中文名
	public String channelNickName;
	// 游戏官方下载地址
	public String gameDownloadURL;
	// 背景音乐游戏官方下载地址
	public String bgDownloadURL;
	
	/**
	 * 是否显示控制台Log信息，如在控制台输出各种信息
	 */
	public String isShowLog;
	/**
	 * 是否显示调试输出广告信息
	 */
	public String isShowAdv;
	
	/**
	 * 在充值游戏的时候的消息
	 */
	public String isShowWift;

	@Override
	public JSONObject buildJson() {
		// No JSON is produced here; a caller of buildJson always gets null.
		return null;
	}

	@Override
	public void parseJson(JSONObject jsonObj) {

		// A null object leaves every field as it was.
		if (jsonObj == null) {
			return;
		}

		// Any exception stops the sequence silently, so fields already assigned keep their new
		// values and the remaining ones keep their old values.
		try {
			// isNull is true both for a missing key and for a JSON null, so either case stores
			// null instead of keeping an earlier value.
			platformTel = jsonObj.isNull("a") ? null : jsonObj.getString("a");
			platformQQ = jsonObj.isNull("b") ? null : jsonObj.getString("b");
			platformWapURL = jsonObj.isNull("c") ? null : jsonObj
					.getString("c");
			rpwd_code = jsonObj.isNull("d") ? null : jsonObj.getString("d");
			rpwd_command1 = jsonObj.isNull("e") ? null : jsonObj.getString("e");
			rpwd_command2 = jsonObj.isNull("f") ? null : jsonObj.getString("f");
			gameTel = jsonObj.isNull("g") ? null : jsonObj.getString("g");
			gameQQ = jsonObj.isNull("h") ? null : jsonObj.getString("h");
			buTel = jsonObj.isNull("i") ? null : jsonObj.getString("i");
			buQQ = jsonObj.isNull("j") ? null : jsonObj.getString("j");
			// This runs after "c", so when "k" is absent or null, platformWapURL ends up null even
			// if "c" held a value.
			platformWapURL = jsonObj.isNull("k") ? null : jsonObj
					.getString("k");
			gameLtURL = jsonObj.isNull("l") ? null : jsonObj.getString("l");
			gameGlURL = jsonObj.isNull("m") ? null : jsonObj.getString("m");
			channelNickName = jsonObj.isNull("n") ? null : jsonObj
					.getString("n");
			gameDownloadURL = jsonObj.isNull("o") ? null : jsonObj
					.getString("o");
			bgDownloadURL = jsonObj.isNull("p") ? null : jsonObj
					.getString("p");
			// The three flags stay as Strings; the text is not turned into a boolean here.
			isShowLog = jsonObj.isNull("q") ? null : jsonObj
					.getString("q");
			isShowAdv = jsonObj.isNull("r") ? null : jsonObj
					.getString("r");
			isShowWift = jsonObj.isNull("s") ? null : jsonObj
					.getString("s");

		} catch (Exception e) {

		}

	}

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public String toString() {
		// The labels cmgeDownloadURL and isShowWifi differ from the field names gameDownloadURL
		// and isShowWift, so a log search by field name will not find them.
		return "BasicDate [platformTel=" + platformTel + ", platformQQ="
				+ platformQQ + ", platformWapURL=" + platformWapURL
				+ ", rpwd_code=" + rpwd_code + ", rpwd_command1="
				+ rpwd_command1 + ", rpwd_command2=" + rpwd_command2
				+ ", gameTel=" + gameTel + ", gameQQ=" + gameQQ + ", buTel="
				+ buTel + ", buQQ=" + buQQ + ", gameLtURL=" + gameLtURL
				+ ", gameGlURL=" + gameGlURL + ", channelNickName="
				+ channelNickName + ", cmgeDownloadURL=" + gameDownloadURL
				+ ", bgDownloadURL=" + bgDownloadURL+", isShowLog="+isShowLog
				+", isShowAdv="+isShowAdv+", isShowWifi="+isShowWift+"]";
	}

}
