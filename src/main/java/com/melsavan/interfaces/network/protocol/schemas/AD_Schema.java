/*
 * Reads one image address from the IMGurl key into ad_img_url; a missing key leaves the field
 * unchanged.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告图片信息
 * 
 */
public class AD_Schema extends ABSIO {
	public String ad_img_url;// 广告图片信息

	/**
	 * A null jso throws NullPointerException here.
	 */
	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		//通过key"IMGurl"来获得广告图片信息
		if (jso.has("IMGurl"))
			ad_img_url = jso.getString("IMGurl");
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}

}
