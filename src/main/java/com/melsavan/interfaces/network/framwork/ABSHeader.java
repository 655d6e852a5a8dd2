/*
 * Holds the header fields shared by JSON requests and responses, and copies them between a
 * JSONObject and this object. readFrom takes header values from a parsed response. writeTo stamps
 * an outgoing request with platform, device, id, token, locale and version data. PlatID,
 * DeviceType and Version are static, so a value read from one response changes what every later
 * header writes. The other fields belong to each instance.
 */
package com.melsavan.interfaces.network.framwork;

import android.text.TextUtils;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.utils.AcIdProvider;
import com.melsavan.utils.TerminalIdProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ABSHeader extends ABSIO {
	public static final int SUCCESS = 0;
	public static final int RETCODE_NETWORK_EXCEPTION = -1;
	public static int PlatID = 11000;
	public static int DeviceType = 100;
	public static String Version = "3.1.1";
	/**
	 * Built once from the literal, so later changes to Version do not reach it.
	 */
	public static String Version_SDK = "3.1.1" + "_global";
	public static String Plat_ID = "PlatID";
	public static String Cmd_ID = "CmdID";
	public static String Device_Type = "DeviceType";
	public static String Os_Type = "OsType";
	public static String Terminal_ID = "TerminalID";
	public static String AC_ID = "ACID";
	public static String VERSION = "Version";
	public static String VERSION_SDK = "Version_SDK";

	public static String Token_ID = "TokenID";

	public static String Ret_Code = "RetCode";
	public static String Err_Msg = "ErrMsg";
	public static String Country = "Country";
	public static String Lang = "Lang";
	public static String Currency = "Currency";

	public static String APP_ID = "AppID";
	public static String SDKType_key = "SDKType";

	public int OsType = 1;
	public String TerminalID = null;
	public String ACID = "999";
	public String TokenID = "";
	/**
	 * Starts at -1, the same value as RETCODE_NETWORK_EXCEPTION, so a header never filled from a
	 * response reports a network exception rather than SUCCESS.
	 */
	public int RetCode = -1;
	public String ErrMsg = "";
	public String mCountry = "";
	public String mLang = "";
	public String mCurrency = "";
	public String SDKType_values = "11001";
	/**
	 * Created the first time writeTo finds all three locale fields empty, then reused.
	 */
	private PreferencesHelper mHelper;

	@Override
	public void readFrom(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;
		// Each present value must be stored as the Integer or String its cast expects, or a
		// ClassCastException is thrown; an absent key leaves the current value as it was.
		if (jsonObject.has(Plat_ID))
			PlatID = ((Integer) jsonObject.get(Plat_ID)).intValue();
		if (jsonObject.has(Device_Type))
			DeviceType = ((Integer) jsonObject.get(Device_Type)).intValue();
		if (jsonObject.has(Os_Type))
			OsType = ((Integer) jsonObject.get(Os_Type)).intValue();
		if (jsonObject.has(Terminal_ID))
			TerminalID = ((String) jsonObject.get(Terminal_ID));
		if (jsonObject.has(AC_ID))
			ACID = ((String) jsonObject.get(AC_ID));
		if (jsonObject.has(VERSION))
			Version = ((String) jsonObject.get(VERSION));
		if (jsonObject.has(Ret_Code))
			RetCode = ((Integer) jsonObject.get(Ret_Code)).intValue();
		if (jsonObject.has(Err_Msg))
			ErrMsg = ((String) jsonObject.get(Err_Msg));
	}

	@Override
	public JSONObject writeTo(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return null;
		jsonObject.put(Plat_ID, PlatID);
		jsonObject.put(Device_Type, DeviceType);
		jsonObject.put(Os_Type, OsType);
		// Terminal and AC ids are fetched from their providers on every write, not from the
		// TerminalID and ACID fields.
		jsonObject.put(Terminal_ID, TerminalIdProvider.getTerminalId());
		jsonObject.put(AC_ID, AcIdProvider.getAcId());
		// The token key is left out when TokenID is null or empty.
		if (!TextUtils.isEmpty(TokenID)) {
			jsonObject.put(Token_ID, TokenID);
		}
		// If any one locale field is set, all three are written as they stand; for example
		// mCountry "US" with the others empty sends Country "US", Lang "" and Currency "". Only
		// when all three are empty are the stored preferences used, each falling back to CN, zh or
		// CNY when empty.
		if (!"".equals(mCountry) || !"".equals(mCurrency)  || !"".equals(mLang)) {
			jsonObject.put(Country, mCountry);
			jsonObject.put(Lang, mLang);
			jsonObject.put(Currency, mCurrency);
		} else {

            if (mHelper == null)
                mHelper = new PreferencesHelper();
			jsonObject.put(Country, TextUtils.isEmpty(mHelper.getCountry()) ? "CN" : mHelper.getCountry()); // 国家
			jsonObject.put(Lang, TextUtils.isEmpty(mHelper.getLang()) ? "zh" : mHelper.getLang());// 语言
			jsonObject.put(Currency, TextUtils.isEmpty(mHelper.getCurrency()) ? "CNY" : mHelper.getCurrency());// 货币
		}
		jsonObject.put(VERSION, Version);
		jsonObject.put(VERSION_SDK, Version_SDK);
		jsonObject.put(SDKType_key, SDKType_values);
		jsonObject.put(APP_ID, DeviceInfo.getInstance().channel);
		return jsonObject;
	}
}
