/*
 * Stores the url key of a JSON object in notifyUrl; when the key is absent the field keeps its
 * previous value, and a null object throws NullPointerException.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Notify_Schema extends ABSIO {
	
	public String notifyUrl;

	@Override
	public void readFrom(JSONObject jsonobject) throws JSONException {
			
		if (jsonobject.has("url"))
			notifyUrl = jsonobject.getString("url");
		
	}
	
	@Override
	public JSONObject writeTo(final JSONObject jsonObject) throws JSONException {
		return null;
	}
	

}
