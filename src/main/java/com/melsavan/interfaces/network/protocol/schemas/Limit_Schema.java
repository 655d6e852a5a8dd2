/*
 * Reads integer min and max bounds and a limits string from lowercase JSON keys, each only when
 * present; on a fresh object, absent bounds stay 0 and an absent limits stays null.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Limit_Schema extends ABSIO {

	public int min;
	public int max;
	public String limits;

	@Override
	public void readFrom(JSONObject jso) throws JSONException {

		if (jso.has("min"))
			min = jso.getInt("min");

		if (jso.has("max"))
			max = jso.getInt("max");

		if (jso.has("limits"))
			limits = jso.getString("limits");

	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
