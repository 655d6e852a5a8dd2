/*
 * Ends a session with no body fields. bodyWriteTo returns the header unchanged, and authWriteTo
 * returns null rather than an auth block.
 */
package com.melsavan.interfaces.network.protocol.request;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONObject;

public class EndSessionReq extends Request {

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		
		return headWriter;
	}

	@Override
	protected JSONObject authWriteTo(JSONObject authBlock){//无Auth字段
		
		return null;
	}
}
