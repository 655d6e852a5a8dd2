/*
 * Serializes an account-switch request: the constructor stores a login token, and bodyWriteTo puts
 * it as "LoginToken" in a new object placed under the inherited BODY key of the given header
 * object.
 */
package com.melsavan.interfaces.network.protocol.request;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号切换
 */
public class AccountChangeReq extends Request {

	String LoginToken;
	
	public AccountChangeReq(String loginToken) {
		
		LoginToken = loginToken;
	}
	
	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		// A null header is returned as null with nothing written.
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  blockWriter.put("LoginToken", LoginToken);
            	  headWriter.put(BODY, blockWriter);
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}

}
