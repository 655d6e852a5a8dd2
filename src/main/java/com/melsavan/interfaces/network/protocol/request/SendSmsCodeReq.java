/*
 * Requests an SMS code for a phone number. The body is attached even when the number is empty, and
 * in that case holds no Phone key.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsCodeReq extends Request{

	/**手机号码*/
	private String Phone;
	
	public SendSmsCodeReq(String phone){
		
		Phone = phone;
	}
	
	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  // Braceless if: only the Phone put is conditional.
            	  if(!TextUtils.isEmpty(Phone))
            	  blockWriter.put("Phone", Phone);
                 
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

	/**
	 * The field is read in bodyWriteTo, so a change here shows up in the next body written.
	 */
	public void setPhone(String phone) {
		Phone = phone;
	}
	
	

}
