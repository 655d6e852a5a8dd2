/*
 * Reads BankName, BankID and CardType from a JSON object; each key is copied only if present, so
 * on a fresh object a missing BankID or CardType stays 0 and a missing BankName stays null.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道信息
 * 
 * @ClassName: BankSheme
 */
public class BankSheme extends ABSIO {

	public int BankID;// 渠道标识
	public String BankName;//渠道名字
	public int CardType;// 渠道类型

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		if (jso.has("BankName"))
			BankName = jso.getString("BankName");
		
		if (jso.has("BankID"))
			BankID = jso.getInt("BankID");
		

		if (jso.has("CardType"))
			CardType = jso.getInt("CardType");
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
