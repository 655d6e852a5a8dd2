/*
 * Decodes an order from a JSON object: three required strings, then optional fee, pay type and
 * group lists, each handed to ABSIO.decodeSchemaArray with its element class and key and cast to
 * the matching array type.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_Schema extends ABSIO {

	public String TransID;// 本地交易号
	public String AppName;// 应用名称
	public String WaresName;// 商品名称
	public String CpName;
	public Feeinfo_Schema[] Feeinfo;
	public Paytype_Schema[] PaytypeList;
	public Group_Schema[] paytype_groupList;

	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		if (jso == null)
			return;
		// These keys have no has check, so a missing TransID, AppName or WaresName throws
		// JSONException and leaves later fields unread.
		TransID = jso.getString("TransID");
		AppName = jso.getString("AppName");
		WaresName = jso.getString("WaresName");

		if (jso.has("FeeinfoList"))
			Feeinfo = (Feeinfo_Schema[]) decodeSchemaArray(
					Feeinfo_Schema.class, "FeeinfoList", jso);

		if (jso.has("PaytypeList"))
			PaytypeList = (Paytype_Schema[]) decodeSchemaArray(
					Paytype_Schema.class, "PaytypeList", jso);

		if (jso.has("GroupList"))
			paytype_groupList = (Group_Schema[]) decodeSchemaArray(
					Group_Schema.class, "GroupList", jso);
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {

		return null;
	}

}
