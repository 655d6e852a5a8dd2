/*
 * Wraps a PreferencesHelper store behind one lazily created shared instance, with named keys for
 * client configuration values. updateClientCfg writes a server config into the store, and the
 * getters read values back, each passing its own fallback. The helper sits in a static field that
 * the private no-argument constructor fills.
 */
package com.melsavan.interfaces.bean;

import android.content.Context;

import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.protocol.schemas.ClientCfg_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Param_Schema;

public class PayConfigHelper {
	public static final String KEY_VERSION = "ver";
	public static final String KEY_PAYHUB_TITLE = "payhub_title";
	public static final String KEY_UNIT = "unit";
	public static final String KEY_CHARGE_URL = "Protocol.RechargeUrl";
	public static final String KEY_REG_URL = "Protocol.RegUrl";
	public static final String KEY_CURRENCY_UNIT = "Currency.Unit";
	
	private static  PayConfigHelper instance = null;
	private static PreferencesHelper mHelper;
	
	
	public static  PayConfigHelper getInstance(){
		if(instance == null){
			instance = new  PayConfigHelper();
		}
		return instance;
	}
	private PayConfigHelper(){
		mHelper = new PreferencesHelper();
	}
	private PayConfigHelper(Context ctx){
		
	}
	
	
	/**
	 * Writes five keys from the config and turns cfgVersion into a string by concatenation. A null
	 * config throws NullPointerException before anything is written.
	 */
	public void updateClientCfg(ClientCfg_Schema config){
		mHelper.put(KEY_VERSION, ""+config.cfgVersion);
		mHelper.put(KEY_PAYHUB_TITLE, config.payhub_title);
		mHelper.put(KEY_UNIT, config.unit);
		mHelper.put(KEY_CHARGE_URL, config.RechargeUrl);
		mHelper.put(KEY_REG_URL, config.RegUrl);
	}
	
	public void put(String key,String value){
		mHelper.put(key, value);
	}
	
	public void put(Param_Schema[] values){
		mHelper.put(values);
	}
	
	public String get(String key){
		return mHelper.getString(key, "");
	}
	
	public String getCfgVersion(){
		return mHelper.getString(KEY_VERSION, "0");
	}
	
	public  String getPayHub_title(){
		return mHelper.getString(KEY_PAYHUB_TITLE, "Halo Pay");
	}
	public  String getUnit(){
		return mHelper.getString(KEY_UNIT, "Hi");
	}
	
	public  String getChargeUrl(){
		return mHelper.getString(KEY_CHARGE_URL, "");
	}
	
	public  String getRegUrl(){
		return mHelper.getString(KEY_REG_URL, "");
	}
	/**
	 * updateClientCfg does not write KEY_CURRENCY_UNIT; within this class only the put methods can
	 * set it.
	 */
	public  String getCurrencyUnit(){
		return mHelper.getString(KEY_CURRENCY_UNIT, "");
	}
	
	
}
