/*
 * Bank-list query whose bodyWriteTo returns null instead of the header object it receives.
 */
package com.melsavan.interfaces.network.protocol.request;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONObject;

public class QueryBankListReq extends Request{

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		return null;
	}
}
