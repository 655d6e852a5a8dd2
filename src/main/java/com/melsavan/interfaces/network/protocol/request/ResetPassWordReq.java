/*
 * Builds a password-reset body from a new password, login name, verification code and version,
 * with setters that let any field change after construction. Each string field is omitted when
 * null or empty. The version is clamped so the body always carries a positive Version.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码交易
 */
public class ResetPassWordReq extends Request{
	
	private String Passwd;   //新密码
	private int Version;		//未大于0时按1发送
	private String LoginName;
    private String Code;	//验证码
	
	/**
	 * Arguments come in the order name, password, code, version, which differs from the field
	 * order.
	 */
	public ResetPassWordReq(String name, String password, String code, int version){
		LoginName = name;
		Version = version;
		Passwd = password;
		Code = code;
	}

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  // Each braceless if guards only the put directly after it.
            	  if(!TextUtils.isEmpty(Passwd))
            	  blockWriter.put("Passwd", Passwd);
            	  // Example: a version of 0 or -3 is sent as 1, while 4 is sent as 4. The field
            	  // itself keeps the original value, so getVersion can still return 0.
            	  if(Version > 0)
              	  blockWriter.put("Version", Version);
            	  else
            	  blockWriter.put("Version", 1);
            	  
            	  if(!TextUtils.isEmpty(LoginName))
            	  blockWriter.put("LoginName", LoginName);
            	  
            	  if(!TextUtils.isEmpty(Code))
            	  blockWriter.put("Code", Code);
            	  
            	  headWriter.put(BODY, blockWriter);
                  
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}

	public String getCode() {
		return Code;
	}

	public String getLoginName() {
		return LoginName;
	}


	public String getPasswd() {
		return Passwd;
	}

	public int getVersion() {
		return Version;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setPasswd(String passwd) {
		Passwd = passwd;
	}

	public void setVersion(int version) {
		Version = version;
	}
	
	
}
