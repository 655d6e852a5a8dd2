/*
 * Reads a language's code, English name and local name from a JSON object.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Language_Info_Schema extends ABSIO {
	public String code;// 语言代码
	public String name_en;// 语言名称(英文)
	public String name_local;// 语言名称(本地)

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		// Every key is required: a missing one throws JSONException, and a null jso throws
		// NullPointerException.
		code = jso.getString("Code");
		name_en = jso.getString("En");
		name_local = jso.getString("Local");
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}
}
