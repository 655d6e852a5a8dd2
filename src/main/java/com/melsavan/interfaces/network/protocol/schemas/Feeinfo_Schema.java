/*
 * Reads a fee's price, tip text and currency code as strings from a JSON object; a null object or
 * an absent key leaves the matching field as it was.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用信息
 * 
 * @ClassName: Feeinfo_Schema
 */
public class Feeinfo_Schema extends ABSIO {
	public String price;
	public String feeTip;
	public String currency;

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso != null) {
			if (jso.has("Price"))
				price = jso.getString("Price");

			if (jso.has("FeeTip"))
				feeTip = jso.getString("FeeTip");

			if (jso.has("Currency"))
				currency = jso.getString("Currency");
		}
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
