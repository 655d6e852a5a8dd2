/*
 * Contract for parsing a returned string into a JSONObject.
 */
package com.melsavan.interfaces.network.framwork;

import org.json.JSONException;
import org.json.JSONObject;

public interface IABSParaser {
	public JSONObject paraser(String ret) throws JSONException;
}
