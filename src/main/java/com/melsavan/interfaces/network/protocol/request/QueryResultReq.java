/*
 * Result query with no body fields; bodyWriteTo returns the header object unchanged.
 */
package com.melsavan.interfaces.network.protocol.request;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONObject;

public class QueryResultReq extends Request {

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		return headWriter;
	}
}
