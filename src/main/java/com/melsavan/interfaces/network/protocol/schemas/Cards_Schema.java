/*
 * Fills a card record from a JSON object: code, type and name strings, minimum and maximum lengths
 * for the number and the password, and the order limit both as a string and as integer bounds.
 * Each key is read only when present and a null object is ignored, so absent values stay null or
 * 0.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡密信息
 * 
 * @ClassName: Cards_Schema
 */
public class Cards_Schema extends ABSIO {

	public String card_Code;// 渠道标识
	public String card_Name;// 渠道名
	public String card_Type;// 渠道类型
	public int numLenMin;// 卡号最小长度
	public int numLenMax;// 卡号最大长度
	public int passwdLenMin;// 密码最小长度
	public int passwdLenMax;// 密码最大长度
	public String limit;// 卡的订单限额
	public int limitMax;// 卡订单限额最大值
	public int limitMin;// 卡订单限额最小值

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso != null) {
			if (jso.has("Code"))
				card_Code = jso.getString("Code");

			if (jso.has("Type"))
				card_Type = jso.getString("Type");

			if (jso.has("Name"))
				card_Name = jso.getString("Name");

			if (jso.has("NumLenMin"))
				numLenMin = jso.getInt("NumLenMin");

			if (jso.has("NumLenMax"))
				numLenMax = jso.getInt("NumLenMax");

			if (jso.has("PasswdLenMin"))
				passwdLenMin = jso.getInt("PasswdLenMin");

			if (jso.has("PasswdLenMax"))
				passwdLenMax = jso.getInt("PasswdLenMax");

			// Limit is stored as text alongside the integer LimitMax and LimitMin, each read
			// independently.
			if (jso.has("Limit"))
				limit = jso.getString("Limit");

			if (jso.has("LimitMax"))
				limitMax = jso.getInt("LimitMax");

			if (jso.has("LimitMin"))
				limitMin = jso.getInt("LimitMin");
		}
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
