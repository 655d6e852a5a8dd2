/*
 * Copies the Title and Url strings from a JSON object into public fields, skipping a null object
 * and any absent key, so those fields then stay null or keep earlier values.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动信息
 * 
 *
 */
public class Activity_Schema extends ABSIO {

	public String Title;
	public String Url;
	

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		if (jso.has("Title"))
			Title = jso.getString("Title");
		if (jso.has("Url"))
			Url = jso.getString("Url");
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}
}
