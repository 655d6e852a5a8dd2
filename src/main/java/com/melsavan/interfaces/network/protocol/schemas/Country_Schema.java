/*
 * Decodes a country entry from a JSON object: its code and English and local names, plus the CInfs
 * and LInfs lists, which ABSIO.decodeSchemaArray turns into Currency_Info_Schema and
 * Language_Info_Schema arrays.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Country_Schema extends ABSIO{
	public String country_code;//国家代码
	public String country_name_en;//国家名称(英文)
	public String country_name_loc;//国家名称(本地)
	public Currency_Info_Schema[] currencyInfos;///货币信息列表
	public Language_Info_Schema[] langInfos;//语言信息列表
	
	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso != null){
			// These keys are required: getString throws JSONException when Code, En or Local is
			// missing.
			country_code = jso.getString("Code");
			country_name_en = jso.getString("En");
			country_name_loc = jso.getString("Local");
			currencyInfos = (Currency_Info_Schema[]) ABSIO.decodeSchemaArray(Currency_Info_Schema.class, "CInfs", jso);
			langInfos = (Language_Info_Schema[]) ABSIO.decodeSchemaArray(Language_Info_Schema.class, "LInfs", jso);
		}
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}
}
