/*
 * Sends a payment-channel notification carrying the channel number, optional pay info and an
 * optional order ID. bodyWriteTo URL-encodes the pay info as UTF-8. Any failure while building the
 * body is logged rather than rethrown, and headWriter is still returned.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.utils.Logger;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyReq extends Request {
	
	/**支付通道*/
	int    PayChannel;
	/**支付信息*/
	String PayInfo;
	
	/**订单号*/
	String OrderID;
	
	public NotifyReq(int payChannel, String payInfo, String orderID) {
		super();
		PayChannel = payChannel;
		PayInfo = payInfo;
		OrderID = orderID;
	}

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){

			blockWriter = new JSONObject();

			try {

				blockWriter.put("PayChannel", PayChannel);
				if(!TextUtils.isEmpty(PayInfo)){
					// URLEncoder.encode turns spaces into '+' and percent-escapes reserved
					// characters. Its checked UnsupportedEncodingException is caught by the
					// generic catch below.
					blockWriter.put("PayInfo", URLEncoder.encode(PayInfo,"UTF-8"));
				}
				if(!TextUtils.isEmpty(OrderID)){
					blockWriter.put("OrderID", OrderID);
				}

				headWriter.put(BODY, blockWriter);

			} catch (JSONException e) {
				Logger.error("", "", e.toString());
			} catch (Exception e){
				Logger.error("", "", e.toString());
			}

		}
		return headWriter;
	}

	@Override
	public String toString() {
		// Prints PayInfo as held in the field, not URL-encoded.
		return "OrderReq [PayChannel=" + PayChannel + ", PayInfo="
				+ PayInfo + ", OrderID=" + OrderID + "]";
	}
}
