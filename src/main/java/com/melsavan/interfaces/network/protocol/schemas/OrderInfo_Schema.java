/*
 * Reads an order's id, payment parameter string and channel number from a JSON object, ignoring a
 * null object and any absent key.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息
 * 
 *
 */
public class OrderInfo_Schema extends ABSIO {

	private static final long serialVersionUID = -9091120257666995411L;

	public String OrderID;// 订单号
	public String PayParam;// 支付信息参数
	/**
	 * Boxed Integer, so it stays null rather than 0 when PayChannel is missing.
	 */
	public Integer payChannel;// 支付渠道

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		
		if (jso.has("OrderID"))
			OrderID = jso.getString("OrderID");
		
		if (jso.has("PayParam"))
			PayParam = jso.getString("PayParam");
		
		if (jso.has("PayChannel"))
			payChannel = jso.getInt("PayChannel");

	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}
}
