/*
 * Verification-code request with no body content; bodyWriteTo hands back the header object
 * untouched.
 */
package com.melsavan.interfaces.network.protocol.request;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONObject;

/**
 * 	获取验证码
 */
public class GetVerifyCodeReq extends Request {

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		return headWriter;
	}

}
