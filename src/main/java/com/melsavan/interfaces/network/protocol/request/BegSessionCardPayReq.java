/*
 * Builds a card-payment session request whose auth block depends on the cached current account and
 * whose body combines order fields with terminal information. authWriteTo reads the account from
 * AccountCacheHelper and picks either a voucher-based login or a bare login type. bodyWriteTo
 * fills the body, copies country, currency and language into the inherited header, writes that
 * header into the same object and then attaches the body.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.authentactor.AccountBean;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.interfaces.network.protocol.schemas.TerminalInfo_Schema;
import com.melsavan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BegSessionCardPayReq extends Request {

	/**CP订单号*/
	String CPOrder;
	String CfgVersion = null;
	String TansID;
	String country;
	String currency;
	String language;
	/**
	 * Shared by every instance; it is created once in the static block and written into each body.
	 */
	static TerminalInfo_Schema terminalInfo;
	
	static {
		terminalInfo = new TerminalInfo_Schema();
	}
	

	public BegSessionCardPayReq(String cpOrder, String version, String tansID,
			String country, String currency, String language) {
		super();
		CPOrder = cpOrder;
		// An empty or null version leaves CfgVersion null, so bodyWriteTo omits the key.
		if (!TextUtils.isEmpty(version))
			CfgVersion = version;
		this.TansID = tansID;
		this.country = country;
		this.currency = currency;
		this.language = language;
	}	

	@Override
	protected JSONObject authWriteTo(JSONObject authBlock) throws JSONException {
		
		AccountBean accountBean;		
		String voucher;
		JSONObject auth;
		
		accountBean = AccountCacheHelper.getInstance().getCurAccount();
		if(accountBean != null){
			Logger.debug("loginname:" + accountBean.getLoginName() + ",logintype:" + accountBean.getLoginType() + ",userid:" + accountBean.getUserID() + ",userdc:***" + ",loginTime:" + accountBean.getLoginTime());
		}else{
			Logger.debug("accountBean is null");
		}
		
		// A missing account is treated like an empty voucher, which selects the branch that sends
		// login type 100 with no name or password.
		voucher = (accountBean == null ? "" : accountBean.getVoucher());
		auth = new JSONObject();
		
		// accountBean is dereferenced only in this branch, which a null account never reaches
		// because its voucher is set to an empty string.
		if(!TextUtils.isEmpty(voucher)){
			auth.put("LoginType", 2);
			auth.put("LoginName", accountBean.getLoginName());
			auth.put("PassWord",voucher);
			authBlock = authBlock.put("Auth", auth);
		}else{
			auth.put("LoginType", 100);
			authBlock = authBlock.put("Auth", auth);
		}
			

  	return authBlock;	
	}
	
	

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  blockWriter.put("CPOrder", CPOrder);
            	  if(!TextUtils.isEmpty(TansID)){
            		  blockWriter.put("TansID", TansID);
            	  }			
    		if(!TextUtils.isEmpty(CfgVersion)){
    			blockWriter.put("CfgVersion", CfgVersion);
    		}
            	  
            	  
    			JSONObject tempJson = blockWriter;
    			
    			// The body object is handed to terminalInfo.writeTo, and its return value is what
    			// gets stored under BODY.
    			tempJson = terminalInfo.writeTo(tempJson);
    			
    			// These header fields must be set before mHeader.writeTo runs so that country,
    			// currency and language end up in headWriter.
    			mHeader.mCountry = country;
    			mHeader.mCurrency = currency;
    			mHeader.mLang = language;
    			
    			mHeader.writeTo(headWriter);
    			headWriter.put(BODY, tempJson);
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}

}
