/*
 * Wraps one SharedPreferences file and its Editor so that callers can read and write typed values.
 * It also gives getters and setters for fixed locale keys: language, country, local country name,
 * currency, supported countries and a last-modified time. The constructors pick the file: the
 * default-named file through a given context or the DeviceInfo context, a named file, or a
 * SharedPreferences object passed in. Every write goes through the one shared Editor and is
 * committed at once, so each setter persists on its own.
 */
package com.melsavan.interfaces.confighelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.network.protocol.schemas.Param_Schema;
import com.melsavan.utils.StringUtils;

import java.util.Map;
import java.util.Set;

public class PreferencesHelper {
	public static final String key_SUPPORTED_COUNTRY = "supported_country";
	public static final String key_Lang = "Lang";
	public static final String key_Country = "Country";
	public static final String key_Country_Local_Name = "Country_Loc_Name";
	public static final String key_Currency = "Currency";
	public static final String Key_Last_Modifed = "modified";
	
	public static final String DEFAULT_NAME = "pay_default";
	public static final String IF_FIRST_BOOT = "if_first_boot";
	public static final String FEE_FILE = "pay_feefile";
	public static final int INT_DEFAULT = 0;
	public static final boolean BOOLEAN_DEFAULT = false;
	public static final float FLOAT_DEFAULT = 0.0f;
	
	/**
	 * Backing store for every getter; setSharedPreferences can swap it at runtime.
	 */
	private SharedPreferences  mSharedPreferences;
	  
	/**
	 * Always obtained from mSharedPreferences, so it must be replaced whenever the store changes,
	 * or writes would go to the old file.
	 */
	private SharedPreferences.Editor mEditor;
	
	/**
	 * Left null when the instance is built directly from a SharedPreferences object.
	 */
	private Context mContext;

	/*create instance with default config file*/
	public PreferencesHelper(){
		// DeviceInfo must already hold a context here; a null context makes initialData throw a
		// NullPointerException on getSharedPreferences.
		initialData(DeviceInfo.getInstance().getContext());
	}
	
	public PreferencesHelper(Context context) {
		initialData(context);
	}
	
	public PreferencesHelper(Context context, String preferenceFileName) {
		this.mContext = context;
		// MODE_PRIVATE limits the file to this application.
		this.mSharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
		this.mEditor = this.mSharedPreferences.edit();		
	}
	
	public PreferencesHelper(SharedPreferences preferences){
		// mContext stays null on this path.
		this.mSharedPreferences = preferences;
		this.mEditor = mSharedPreferences.edit();
	}
	
	private void initialData(Context context) {
		this.mContext = context;
		this.mSharedPreferences = this.mContext.getSharedPreferences(PreferencesHelper.DEFAULT_NAME, Context.MODE_PRIVATE);
		this.mEditor = mSharedPreferences.edit();
	}
	
	private String doEnc(String in) {
		return "";
	}
	
	private String doDec(String in) {
		return "";
	}
	
	/**
	 * Removes every key in the backing file, not only the keys named in this class; commit is
	 * synchronous.
	 */
	public void clear() {
		this.mEditor.clear();
		this.mEditor.commit();
	}
	
	public boolean getBoolean(String key, boolean defValue) {
		return this.mSharedPreferences.getBoolean(key, defValue);
	}
	
	public int getInt(String key, int defValue) {
		return this.mSharedPreferences.getInt(key, defValue);
	}
	
	public String getString(String key, String defValue) {
		return this.mSharedPreferences.getString(key, defValue);
	}
	
	/**
	 * Returns every entry with its stored type, so values may be Boolean, Integer, Long or String.
	 */
	public Map getAll(){
		return this.mSharedPreferences.getAll();
	}
	
	/**
	 * When doen is true the key goes through doEnc first, so it matches keys written by put_doEnc.
	 */
	public void remove(String key, boolean doen) {
		if (doen)
			key = doEnc(key);
		this.mEditor.remove(key);
		this.mEditor.commit();
	}
	
	/**
	 * 封装SharedPreferednces的getString方法
	 * @param key
	 * @param defValue
	 * @return String
	 */
	public String getString_doDes(String key, String defValue) {
		String data = "";
		key = doEnc(key);
		// Reading a key whose stored value is not a String throws ClassCastException; it is
		// swallowed here, and the method falls back to defValue.
		try{
			data = mSharedPreferences.getString(key, "");
		}catch(Exception e){
			
		}
		// defValue is returned unchanged when nothing is stored, when the read fails, or when
		// decoding gives an empty result.
		if (!StringUtils.isEmpty(data)) {
			if(mSharedPreferences.contains(key))
				data = doDec(data);
			if (!TextUtils.isEmpty(data))
				defValue = data;
		}
		return defValue;
	}
	
	/**
	 * 封装SharedPreferednces的put方法
	 * @param key
	 * @param value
	 */
	public void put(String key, String value) {
		this.mEditor.putString(key, value);
		this.mEditor.commit();
	}
	
	/**
	 * 封装SharedPreferednces的put方法
	 * @param key
	 * @param value
	 */
	public void put(String key, boolean value) {
		this.mEditor.putBoolean(key, value);
		this.mEditor.commit();
	}
	
	/**
	 * 封装SharedPreferednces的put方法
	 * @param key
	 * @param value
	 */
	public void put(String key, int value) {
		this.mEditor.putInt(key, value);
		this.mEditor.commit();
	}
	
	public void put(Param_Schema[] paramSchema) {
		// All pairs are staged and then committed in one write; a later entry with the same
		// ParamName overwrites an earlier one.
		for (int i = 0; i < paramSchema.length; ++i) {
			this.mEditor.putString(paramSchema[i].ParamName, paramSchema[i].ParamValue);
		}
		this.mEditor.commit();
	}
		
	public void putMap(Map map) {
		// The raw map is cast entry by entry. A non-String key or value throws before commit,
		// which leaves the earlier entries staged on the shared editor until the next commit.
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			this.mEditor.putString((String) entry.getKey(), (String) entry.getValue());
		}
		this.mEditor.commit();
	}
	
	/**
	 * 封装SharedPreferednces的put方法,会将key与value进行加密
	 * Encrypt key and value
	 * @param key
	 * @param value
	 */
	public void put_doEnc(String key, String value) {
		// The key and the value both go through doEnc; getString_doDes is the matching reader.
		key = doEnc(key);
		value = doEnc(value);
		this.mEditor.putString(key, value);
		this.mEditor.commit();
	}
	
	public String getCountry() {
		// Gives "" when the country has never been set, which isEmpty treats as missing.
		return this.mSharedPreferences.getString(key_Country, "");
	}
	public void setCountry(String country) {
		this.mEditor.putString(key_Country, country);
		this.mEditor.commit();
	}
	
	public String getCountryLocName() {
		return this.mSharedPreferences.getString(key_Country_Local_Name, "");
	}
	
	public void setCountryLocName(String countryLocName) {
		this.mEditor.putString(key_Country_Local_Name, countryLocName);
		this.mEditor.commit();		
	}
	
	public String getCurrency() {
		return this.mSharedPreferences.getString(key_Currency, "");
	}
	public void setCurrency(String currency) {
		this.mEditor.putString(key_Currency, currency);
		this.mEditor.commit();
	}
	
	public String getLang() {
		return this.mSharedPreferences.getString(key_Lang, "");
	}
	public void setLang(String lang) {
		this.mEditor.putString(key_Lang, lang);
		this.mEditor.commit();
	}
	
	public void setLastModifed(long time) {
		this.mEditor.putLong(Key_Last_Modifed, time);
		this.mEditor.commit();
	}
	
	public long getLastModified() {
		// Gives 0 when no time has been stored.
		return this.mSharedPreferences.getLong(Key_Last_Modifed, 0l);
	}
	
	public void setSupportedCountry(String supportedCountry) {
		this.mEditor.putString(key_SUPPORTED_COUNTRY, supportedCountry);
		this.mEditor.commit();
	}
	
	public String getSupportCountry() {
		return this.mSharedPreferences.getString(key_SUPPORTED_COUNTRY, "");
	}
	
	public boolean isSetAppLaungage() {
		String lang = mSharedPreferences.getString(key_Lang, "");
		String country = mSharedPreferences.getString(key_Country, "");
		String currency = mSharedPreferences.getString(key_Currency, "");
		// Returns true only when all three values are non-empty; for example, lang "en", country
		// "US" and currency "" give false.
		if (TextUtils.isEmpty(lang) || TextUtils.isEmpty(country) || TextUtils.isEmpty(currency))
			return false;
		else 
			return true;
	}
	
	public final void setSharedPreferences(SharedPreferences mSharedPreferences)
    {
        // A fresh editor is taken from the new store, so edits staged but not committed on the old
        // editor are no longer reachable.
        this.mSharedPreferences = mSharedPreferences;
        mEditor = this.mSharedPreferences.edit();
    }
}
