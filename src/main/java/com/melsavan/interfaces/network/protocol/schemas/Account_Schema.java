/*
 * Fills an account record from a JSON object, copying each known key into a public field only when
 * it is present, so absent keys leave earlier values or defaults. RechrTypeList is decoded by
 * ABSIO.decodeSchemaArray into a Paytype_Schema array.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

public class Account_Schema extends ABSIO {
	public static final String ACCOUNT_TYPE_WAIT = "W";
	public static final String ACCOUNT_TYPE_ACTIVITED = "A";
	public static final String ACCOUNT_TYPE_SECURE = "S";

	private static final long serialVersionUID = -9091120257666995409L;
	public String LoginName;// login name
	public String AccountID;// account id
	public Paytype_Schema[] RechrTypeList;// pay switch list
	public int NoPwdLimit;// no need pay password limit size
	public String AccountType = "";
	public int AStatus = 0;
	public String tips = "";
	public int Balance;// balance


	@Override
	public void readFrom(JSONObject jso) throws JSONException {
		// A null object leaves every field untouched instead of throwing.
		if (jso == null)
			return;
		//通过key获得大多数信息
		if (jso.has("LoginName"))
			LoginName = jso.getString("LoginName");

		if (jso.has("AccountID"))
			AccountID = jso.getString("AccountID");

		if (jso.has("RechrTypeList"))
			RechrTypeList = (Paytype_Schema[]) decodeSchemaArray(Paytype_Schema.class, "RechrTypeList", jso);

		// getInt throws JSONException if NoPwdLimit cannot be read as an int.
		if (jso.has("NoPwdLimit"))
			NoPwdLimit = jso.getInt("NoPwdLimit");

		if (jso.has("AStatus"))
			AStatus = jso.getInt("AStatus");

		if (jso.has("Tips"))
			tips = jso.getString("Tips");

		// AccountType is filled from the Status key, not a key of its own name; it starts as the
		// empty string rather than null.
		if (jso.has("Status"))
			AccountType = jso.getString("Status");
		
		//通过key获得用户余币
		if (jso.has("Balance"))
			Balance = jso.getInt("Balance");
	}

	@Override
	public JSONObject writeTo(JSONObject jso) throws JSONException {
		return null;
	}
}
