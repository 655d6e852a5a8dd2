/*
 * Holds one account's login name, voucher, token, user ID, login time, type and two expiry values,
 * and converts them to and from JSON. parseJson copies only keys that are present and not null, so
 * absent keys keep the current values. toJson writes only non-empty strings and non-zero expiries.
 * It writes neither LoginToken nor the login type, so those two are not carried by a toJson then
 * parseJson round trip.
 */
package com.melsavan.interfaces.authentactor;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBean {

	@SuppressWarnings("unused")
	private static final String TAG = AccountBean.class.getSimpleName();
	private Context context;
	/** 登陆类型 */
	private int loginType = 100;
	/** 登录账号名称 */
	private String loginName = "";
	/**
	 * Read from and written to JSON under the key userdc.
	 */
	private String voucher = "";
	/** 登录令牌token */
	private String loginToken = "";
	private String userID = "";
	/** 登录时间 */
	private String loginTime = "";

	/**
	 * Zero counts as unset, so toJson leaves it out; the same holds for tExpire.
	 */
	private long voExpire = 0;

	private long tExpire = 0;
	
	/** 是否被劫持 标识 */
	boolean isHack = false;

	public AccountBean(Context mcontext) {
		this.context = mcontext;
	}
	public AccountBean() {
	}

	public String getLoginName() {
		return loginName;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public int getLoginType() {
		return loginType;
	}
	public String	getUserID(){
		return userID;
	}

	public long getVoExpire() {
		return voExpire;
	}

	public String getVoucher() {
		return voucher;
	}

	public long gettExpire() {
		return tExpire;
	}

	public void parseJson(JSONObject json) throws JSONException {
		if (json != null) {

			// isNull is true for both a missing key and a JSON null, so either leaves the field as
			// it was.
			if (!json.isNull("username")) {
				loginName = json.getString("username");
			}
			if (!json.isNull("userdc")) {
				voucher = json.getString("userdc");
			}
			if (!json.isNull("timemillions")) {
				loginTime = json.getString("timemillions");
			}
			if (!json.isNull("LoginToken")) {
				loginToken = json.getString("LoginToken");
			}
			if (!json.isNull("VoExpire")) {
				// getLong throws JSONException when the value isn't a number or numeric string;
				// the exception reaches the caller and later keys stay unread.
				voExpire = json.getLong("VoExpire");
			}
			if (!json.isNull("TExpire")) {
				tExpire = json.getLong("TExpire");
			}
			if (!json.isNull("UserID")){
				userID = json.getString("UserID");
			}
			
		}
	}
	
	public void setLoginName(String loginName) {
		// An empty or null name is ignored, keeping the old one. setLoginToken and setUserID
		// behave the same, so unlike setVoucher they can't clear a value.
		if (!TextUtils.isEmpty(loginName)) {
			this.loginName = loginName;
		}
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	
	public void setLoginToken(String sessionId) {
		if (!TextUtils.isEmpty(sessionId)) {
			this.loginToken = sessionId;
		}
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setUserID(String userID) {
		if(!TextUtils.isEmpty(userID)){
			this.userID = userID;
		}
	}
	public void setVoExpire(long voExpire) {
		this.voExpire = voExpire;
	}

	/**
	 * Null or empty clears the voucher, as a removal or a switch to another user does.
	 */
	public void setVoucher(String voucher) {
		this.voucher = TextUtils.isEmpty(voucher) ? "" : voucher;
	}

	public void settExpire(long tExpire) {
		this.tExpire = tExpire;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		if (!TextUtils.isEmpty(loginName)) {
			json.put("username", loginName);
		}
		if (!TextUtils.isEmpty(voucher)) {
			json.put("userdc", voucher);
		}
		if (!TextUtils.isEmpty(loginTime)) {
			json.put("timemillions", loginTime);
		}
		if(voExpire!=0){
		    json.put("VoExpire",voExpire);
		}
		if(tExpire!=0){
		    json.put("TExpire",tExpire);
		}
		if (!TextUtils.isEmpty(userID)) {
			json.put("UserID", userID);
		}
		return json;
	}

}
