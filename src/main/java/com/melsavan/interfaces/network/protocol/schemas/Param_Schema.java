/*
 * Holds a parameter name and value that readFrom and writeTo map to and from the ParamName and
 * ParamValue JSON keys, so one object's output can be read back by another.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Param_Schema
 * 
 */
public class Param_Schema extends ABSIO {

	public String ParamName;
	public String ParamValue;
	
	public Param_Schema(){
		
	}
	
	public Param_Schema(String paramName, String Value){
		this.ParamName = paramName;
		this.ParamValue = Value;	
	}
		

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		if (jso.has("ParamName"))
			ParamName = jso.getString("ParamName");

		if (jso.has("ParamValue"))
			ParamValue = jso.getString("ParamValue");

	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		// A null target returns null instead of allocating a new JSONObject.
		if (jso == null)
			return null;
		jso.put("ParamName", ParamName);
		jso.put("ParamValue", ParamValue);
		return jso;
	}

}
