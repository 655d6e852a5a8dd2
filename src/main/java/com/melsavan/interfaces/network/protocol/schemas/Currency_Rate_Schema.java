/*
 * Fills exchange-rate settings from a JSON object, keeping the buy and sell rates as strings and
 * the two scale values as ints; a null object or a missing key leaves the matching field
 * untouched.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇率信息
 */
public class Currency_Rate_Schema extends ABSIO {
	public String currency;// 汇率类型
	public String eXRateBuy;// 购入汇率
	public String eXRateSell;// 卖出汇率
	public int scale;// 显示比例
	public int KeepScale;// 结算精度
	public String uMode;// 取值方式
	public String sMode;// 结算方式
	public String eUnit;// 显示单位

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso != null) {
			if (jso.has("Currency"))
				currency = jso.getString("Currency");

			if (jso.has("EXRateBuy"))
				eXRateBuy = jso.getString("EXRateBuy");

			if (jso.has("EXRateSell"))
				eXRateSell = jso.getString("EXRateSell");

			// getInt throws JSONException when Scale is present but not numeric.
			if (jso.has("Scale"))
				scale = jso.getInt("Scale");

			if (jso.has("KeepScale"))
				KeepScale = jso.getInt("KeepScale");

			if (jso.has("UMode"))
				uMode = jso.getString("UMode");

			if (jso.has("SMode"))
				sMode = jso.getString("SMode");

			// The JSON key Unit is stored in eUnit, whose name does not match its key.
			if (jso.has("Unit"))
				eUnit = jso.getString("Unit");

		}
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}
}
