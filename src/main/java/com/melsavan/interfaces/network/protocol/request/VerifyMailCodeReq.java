/*
 * Submits an email address and the code sent to it for verification, skipping either key when it
 * is null or empty. Getters and setters expose both fields.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *校验邮箱验证码
 */
public class VerifyMailCodeReq extends Request {
 private String MailCode;
 private String Mail;
 
 /**
  * Parameters come as mail then code, the reverse of the field declarations.
  */
 public VerifyMailCodeReq(String mail, String mailCode){
	 Mail = mail;
	 MailCode = mailCode;
 }

@Override
protected JSONObject bodyWriteTo(JSONObject headWriter) {
	JSONObject blockWriter = null;
	if (null != headWriter){
		blockWriter = new JSONObject();	
		
          try {  
        	  if(!TextUtils.isEmpty(Mail))
              blockWriter.put("Mail", Mail); 
        	  if(!TextUtils.isEmpty(MailCode))
        	  blockWriter.put("MailCode", MailCode);        	  
        	  // BODY is set even if both keys were skipped, giving an empty object.
        	  headWriter.put(BODY, blockWriter);          
          } catch (JSONException e) {
 			e.printStackTrace();
          }
		
      }
		
	return headWriter;
}

public String getMail() {
	return Mail;
}

public String getMailCode() {
	return MailCode;
}

public void setMail(String mail) {
	Mail = mail;
}

public void setMailCode(String mailCode) {
	MailCode = mailCode;
}
 

}
