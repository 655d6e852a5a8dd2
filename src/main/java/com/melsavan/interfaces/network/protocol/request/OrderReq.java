/*
 * Builds an order request whose auth block carries the cached login token and user ID. Its body
 * lists payment type, info, amount, pay password and transaction ID, plus an optional bind flag
 * and currency. authWriteTo adds Auth only when a token exists. setPayByFlag must be called before
 * the body is written for PayByBind to be included.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.authentactor.AccountBean;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReq extends Request {
	
	/**支付类型*/
	private int    PayType;
	/**支付信息*/
	private String PayInfo;
	/**金额*/
	private String Amount;
	
	/**忽略使用上次支付的支付方式*/
	private int IgnoreLast;
	/**支付密码*/
	private String payPwd;
	/**交易识别码*/
	private String TransId;
	/**
	 * -1 means unset and keeps PayByBind out of the body; any other value set through setPayByFlag
	 * is sent.
	 */
	private int payByBind=-1;
	
	private String currency;
	
	public OrderReq(int payType, String payInfo, String payExtra, String amount,
			int ignoreLast, String pw, String transID, String currenCy) {
		super();
		PayType = payType;
		PayInfo = payInfo;
		Amount = amount;
		IgnoreLast = ignoreLast;
		payPwd = pw;
		TransId = transID;
		currency = currenCy;
	}

	@Override
	protected JSONObject authWriteTo(JSONObject authBlock) throws JSONException {

		AccountBean accountBean;
		String token;
		JSONObject auth;

		accountBean = AccountCacheHelper.getInstance().getCurAccount();

		// No account counts as an empty token, so Auth is omitted and authBlock is returned as
		// received.
		token = (accountBean == null ? "" : accountBean.getLoginToken());


		if (!TextUtils.isEmpty(token)) {
			auth = new JSONObject();
			auth.put("Token", token);
			auth.put("UserID", accountBean.getUserID());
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

				blockWriter.put("PayType", PayType);
				
				if(!TextUtils.isEmpty(PayInfo)){
					blockWriter.put("PayInfo", PayInfo);
				}
				

				// Only the exact empty string is skipped here, whereas for PayInfo
				// TextUtils.isEmpty skips null as well.
				if (!"".equals(Amount)){
				   blockWriter.put("Amount", Amount);
			    }
				
				blockWriter.put("IgnoreLast", IgnoreLast);
				// PayPwd and TransId are put without any emptiness check.
				blockWriter.put("PayPwd", payPwd);
				
				blockWriter.put("TransId", TransId);
				
				if(payByBind != -1){
					blockWriter.put("PayByBind", payByBind);
				}
				
				// Currency is written only when it is non-null and non-empty; calling equals on
				// the literal first accepts a null currency without throwing.
				if(!("".equals(currency)) && currency != null){
					blockWriter.put("Currency", currency);
				}

				headWriter.put(BODY, blockWriter);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}

		}
		return headWriter;
	}
	
	public void setPayByFlag(int flag){
		payByBind =flag;
	}

	@Override
	public String toString() {
		// payPwd, currency and the bind flag are left out of this string.
		return "OrderReq [PayType=" + PayType + ", PayInfo="
				+ PayInfo +  ", Amount=" + Amount
				+ ", IgnoreLast=" + IgnoreLast + ",TransId=" + TransId  +"]";
	}
}
