/*
 * Requests an email verification code for a login name, sending the version number exactly as
 * given. Getters and setters expose both fields.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *发送邮箱验证码
 */
public class SendMailCodeReq extends Request {
 private int Version;
 private String LoginName;
 
 
 
 public SendMailCodeReq(String name, int version){
	 Version = version;
	 LoginName = name;
 }

 
@Override
protected JSONObject bodyWriteTo(JSONObject headWriter) {
	
	JSONObject blockWriter = null;
	if (null != headWriter){
		blockWriter = new JSONObject();	
		
          try {
        	  // LoginName is skipped when null or empty, but Version is always written, even when
        	  // it is 0 or negative, unlike ResetPassWordReq, which substitutes 1.
        	  if(!TextUtils.isEmpty(LoginName)){
        		  blockWriter.put("LoginName", LoginName);
        	  }
                 
        	    blockWriter.put("Version", Version);
        	    headWriter.put(BODY, blockWriter);
              
              
          } catch (JSONException e) {
 			e.printStackTrace();
          }
		
      }
    

	return headWriter;
}



public String getLoginName() {
	return LoginName;
}


public int getVersion() {
	return Version;
}


public void setLoginName(String loginName) {
	LoginName = loginName;
}


/**
 * Takes effect only if called before the body is written.
 */
public void setVersion(int version) {
	Version = version;
}
 
 

}
