/*
 * Sends a pay password for checking. The body is always attached, but it holds PayPwd only when
 * the password is non-empty, so empty input yields an empty body object.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	支付密码检测
 */
public class PaypwdCheckReq extends Request {

	String PayPwd;
	
	public PaypwdCheckReq(String paypwd) {
		
		PayPwd = paypwd;
		
		
	}

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  
            	  // Braceless if: only the put is conditional, and the BODY line runs regardless.
            	  if(!TextUtils.isEmpty(PayPwd))
            	  blockWriter.put("PayPwd", PayPwd);
            	  headWriter.put(BODY, blockWriter);
                  
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}
}
