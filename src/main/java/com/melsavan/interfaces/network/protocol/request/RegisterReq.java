/*
 * Builds a registration body from a login name, a password and an optional SMS code, always
 * tagging it with the fixed registration type 10.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterReq extends Request{

	/**用户名*/
	private String LoginName;
	/** 密码 */
	private String PassWord;
	/** 	手机短信验证码*/
	private String SmsCode;
	
	public RegisterReq(String loginName, String passWord, String smsCode){
		
		LoginName = loginName;
		PassWord = passWord;
		SmsCode = smsCode;
	}
	
	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  // Name and password are put without checks; only SmsCode is skipped when null or
            	  // empty.
            	  blockWriter.put("LoginName", LoginName);
            	  blockWriter.put("PassWord", PassWord);
            	  // RegType is hard-coded, so every instance sends the same value regardless of
            	  // constructor input.
            	  blockWriter.put("RegType", 10);
            	  if(!TextUtils.isEmpty(SmsCode)){
            		  blockWriter.put("SmsCode", SmsCode);
            	  }
            	  headWriter.put(BODY, blockWriter);
            	  
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}

}
