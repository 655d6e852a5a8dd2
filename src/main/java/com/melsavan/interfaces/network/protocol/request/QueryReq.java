/*
 * Queries a platform order by its ID, adding the channel transaction ID and the channel's returned
 * payment info only when each is non-empty. It then logs the whole header object at info level.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryReq extends Request {

	/**平台单号*/
	String  OrderID;
	/**支付渠道平台交易识别码*/
	String  TransID;
	/**支付渠道返回的支付信息*/
	String  ChannelReturn;

	public QueryReq(String orderID, String transID,
			String channelReturn) {
		super();
		OrderID = orderID;
		TransID = transID;
		ChannelReturn = channelReturn;
	}

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();

			try {

				// OrderID is put without a check, unlike the two keys after it.
				blockWriter.put("OrderID", OrderID);
				
				if(!TextUtils.isEmpty(TransID)){					
					blockWriter.put("TransID", TransID);
				}

				if(!TextUtils.isEmpty(ChannelReturn)){
					blockWriter.put("ChannelReturn", ChannelReturn);
			}
			
				
				headWriter.put(BODY, blockWriter);
				
				// Logged after BODY is attached, so the output includes both header and body.
				Logger.info("QueryReq:" + headWriter.toString());
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 


		}
		return headWriter;
	}
}
