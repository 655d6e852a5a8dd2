/*
 * Reads a group's name and pay type strings from the Name and PayType keys, each only when
 * present.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Group_Schema extends ABSIO {

	public String group_name;
	public String group_paytype;

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		// A null jso throws NullPointerException here.
		if (jso.has("Name"))
			group_name = jso.getString("Name");

		if (jso.has("PayType"))
			group_paytype = jso.getString("PayType");

	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
