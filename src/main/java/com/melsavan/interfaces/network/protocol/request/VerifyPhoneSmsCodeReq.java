/*
 * Submits a phone number and SMS code for verification. bodyWriteTo adds each value only when it
 * is non-empty and always attaches the body under the inherited BODY key.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPhoneSmsCodeReq extends Request{
 
	/**手机号*/
	private String Phone;
    /**手机短信验证码*/
	private String SmsCode;
	
	public VerifyPhoneSmsCodeReq(String phone, String code){
		
		Phone = phone;
		SmsCode = code;
		
	}
	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  // Each braceless if guards only the put right after it, so a missing phone still
            	  // sends the code.
            	  if(!TextUtils.isEmpty(Phone))
            	  blockWriter.put("Phone", Phone);
            	  if(!TextUtils.isEmpty(SmsCode))
            	  blockWriter.put("SmsCode", SmsCode);
            	  
            	  // With both fields empty, the body is an empty JSON object.
            	  headWriter.put(BODY, blockWriter);
                  
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}

	public String getPhone() {
		return Phone;
	}

	public String getSmsCode() {
		return SmsCode;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	/**
	 * Setters change what the next bodyWriteTo call writes.
	 */
	public void setSmsCode(String smsCode) {
		SmsCode = smsCode;
	}
	
	

}
