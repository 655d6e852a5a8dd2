/*
 * Copies the MinPay, RecharFee and VC values as strings from a JSON object into same-named fields;
 * a null object or an absent key leaves the field unchanged.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Min_Pay_Schema extends ABSIO {

	public String MinPay;;
	public String RecharFee;
	public String VC;

	@Override
	public void readFrom(JSONObject jso) throws JSONException {

		if (jso != null) {
			if (jso.has("MinPay"))
				MinPay = jso.getString("MinPay");

			if (jso.has("RecharFee"))
				RecharFee = jso.getString("RecharFee");

			if (jso.has("VC"))
				VC = jso.getString("VC");
		}
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
