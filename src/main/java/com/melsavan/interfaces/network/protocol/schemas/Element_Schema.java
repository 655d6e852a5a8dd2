/*
 * Holds a name/value pair that readFrom and writeTo map to and from the Name and Value JSON keys,
 * so the two round-trip.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Element_Schema extends ABSIO {

	public String Name;
	public String Value;

	public Element_Schema() {

	}

	public Element_Schema(String name, String value) {
		this.Name = name;
		this.Value = value;
	}

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		if (jso.has("Name"))
			Name = jso.getString("Name");

		if (jso.has("Value"))
			Value = jso.getString("Value");

	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		if (jso == null)
			return null;
		// org.json drops a key whose value is null, so an unset Name or Value is left out of jso.
		jso.put("Name", Name);
		jso.put("Value", Value);
		return jso;
	}

}
