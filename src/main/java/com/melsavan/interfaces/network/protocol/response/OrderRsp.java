/*
 * Decodes an order reply's Body into two optional records. The order info comes from the
 * PayOrderInfo key and the view from the View key, and both are exposed through getters and
 * setters. bodyReadFrom logs the raw reply first and then stores each decoded record through its
 * setter.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.OrderInfo_Schema;
import com.melsavan.interfaces.network.protocol.schemas.View_Schema;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

/**
 * 订单返回
 */
public class OrderRsp extends Response {
	private final String TAG = OrderRsp.class.getSimpleName();

	/**
	 * The order record is taken from the key PayOrderInfo.
	 */
	private static final String Order_Info = "PayOrderInfo";
	private static final String VIEW = "View";

	private OrderInfo_Schema OrderInfo;

	private View_Schema view;

	public OrderInfo_Schema getOrderInfo() {
		return OrderInfo;
	}

	public void setOrderInfo(OrderInfo_Schema orderInfo) {
		OrderInfo = orderInfo;
	}

	public View_Schema getView() {
		return view;
	}

	public void setView(View_Schema view) {
		this.view = view;
	}

	@Override
	public void bodyReadFrom(JSONObject json) {
		if (json != null) {
			Logger.log("json :" + json.toString());
		}

		try {
			// If there is no Body, both records keep their earlier values.
			if (json != null && json.has("Body")) {
				JSONObject obj = json.getJSONObject("Body");
				if (obj.has(Order_Info)) {
					setOrderInfo((OrderInfo_Schema) ABSIO.decodeSchema(
							OrderInfo_Schema.class, obj
									.getJSONObject(Order_Info)));
				}
				// View is decoded only after the order info. A failure on PayOrderInfo therefore
				// leaves the view unread.
				if (obj.has(VIEW)) {
					
						setView((View_Schema) ABSIO
								.decodeSchema(View_Schema.class, obj
										.getJSONObject(VIEW)));
				}
			}
		} catch (Exception e) {
			// Catches every Exception, so a decoding failure never reaches the caller.
			e.printStackTrace();
		}

	}
}
