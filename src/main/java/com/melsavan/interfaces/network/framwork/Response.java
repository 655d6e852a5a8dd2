/*
 * decodeJson is the single place where replies get built. It creates the subclass by reflection,
 * reads the header and then the body from the same top-level object, and turns every failure into
 * null plus one error log line.
 */
package com.melsavan.interfaces.network.framwork;

import com.melsavan.utils.Logger;

import org.json.JSONObject;

/**
 * Base of every reply: the header comes from the top level of the reply, each subclass reads its
 * own part (normally under "Body") in bodyReadFrom.
 */
public abstract class Response {
	/**
	 * Created together with the object, so getmHeader returns a header even before any decoding.
	 */
	protected ABSHeader mHeader = new ABSHeader();

	public ABSHeader getmHeader() {
		return mHeader;
	}

	public abstract void bodyReadFrom(JSONObject json);

	/**
	 * A new clazz filled from json, or null when json is null or cannot be decoded.
	 */
	public static Response decodeJson(Class<? extends Response> clazz, JSONObject json) {
		if (json == null)
			return null;
		try {
			Response response = clazz.newInstance();
			response.mHeader.readFrom(json);
			response.bodyReadFrom(json);
			return response;
		} catch (Exception e) {
			Logger.error("decode " + clazz.getSimpleName() + " failed: " + e);
			// Null is the only failure signal, so callers cannot tell a null json from a decode
			// error.
			return null;
		}
	}
}
