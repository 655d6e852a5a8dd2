/*
 * Keeps the RSA public keys, modulus, exponent and key sequence number used for encryption in one
 * lazily created instance. The constructor reads each value from the PUBLIC_KEY_FILE preferences,
 * keeping the built-in value when a key is absent. It then registers itself so that later writes
 * to those preferences replace the cached values. The fields are volatile so readers on other
 * threads see a replacement. The constructor takes its context from DeviceInfo, which must already
 * hold one.
 */
package com.melsavan.interfaces.Cryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsavan.DeviceInfo;

public class RSAConfig implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	/**
	 * Preference file name; the constants after it are the key names inside that file.
	 */
	public static String PUBLIC_KEY_FILE = "PUBLIC_KEY_FILE";
	public static String PUBLIC_MODULUS = "PUBLIC_MODULUS";
	public static String PUBLIC_EXPONENT = "PUBLIC_EXPONENT";
	public static String PUBLIC_KEY_abs = "AbsPublicKey";
	public static String PUBLIC_KEY_pwd = "PwdPublicKey";
	public static String PUBLIC_KEY_NUM = "KeySeq";
	private volatile String publicModulus = "";
	private volatile String publicExponent = "";
	private volatile String publicKey_abs = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyvw27tgJ5qaSITIx6g3mirGz+fYmTYSaBY2M/IM1hg8jNrP4gj8BHlhyWxtqVHYTE0wQjRxXzx+n5z70h/M9HtErFrmmiOYsoN4wX6MnB07J+Wee4enG2KloTY9sRYASB4gubawwndU8iR8IB0amHxqepah5E/XJ3YNOs3agmMQIDAQAB";
	private volatile String publicKey_pwd = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDf7xItytDXRka/55ZIVeJgfVNTW/M/b8E8qQ7ngbjfP5pHZ4O6jXz9I6MlInf6gjnqegNYZRwG5PAGjolniGi9Whv0Wp46rPG/mUOHx9uEcEHEh33vr9lkJe/cVpyvjvctrtCs1ppwgbNxbjw1SPjVh2u58i5k5cSLoSKLiolX1QIDAQAB";
	String protocolVer = "001";
	/**
	 * Used until the preferences store KeySeq; getPublicKeyNum pads it to the length the caller
	 * asks for.
	 */
	volatile String publicKeyNum = "3";
	private static RSAConfig config = null;
	private int repeatTimes = 1;
	
	private RSAConfig(){
		Context mContext = DeviceInfo.getInstance().getContext();
		SharedPreferences setting = mContext.getSharedPreferences(PUBLIC_KEY_FILE,0);
		setting.registerOnSharedPreferenceChangeListener(this);
		publicModulus = setting.getString(PUBLIC_MODULUS, publicModulus);
		publicExponent = setting.getString(PUBLIC_EXPONENT, publicExponent);
		publicKey_abs = setting.getString(PUBLIC_KEY_abs, publicKey_abs);
		publicKey_pwd = setting.getString(PUBLIC_KEY_pwd, publicKey_pwd);
		publicKeyNum = setting.getString(PUBLIC_KEY_NUM, publicKeyNum);
		
	}
	
	public static RSAConfig instance(){
		// Built on the first call; later calls share this instance and its registered listener.
		if (config == null) {
			config = new RSAConfig();
		}
		return config;
	}
	
	/**
	 * Left-pads with zeros to maxLen, e.g. "3" with maxLen 3 becomes "003"; null or empty gives
	 * "", and a value longer than maxLen comes back unchanged.
	 */
	private String buildKeyNum(String keyNum, int maxLen) {
        String realKeyNum = keyNum;
        if (TextUtils.isEmpty(keyNum)) { 
        	return "";
        }
        int len = maxLen - keyNum.length();
        while (len > 0) {
            realKeyNum = "0" + realKeyNum;
            len--;
        }
        return realKeyNum;
    }
	
	public String getProtocolVer() {
		return protocolVer;
	}

	public String getPublicExponent() {
		return publicExponent;
	}

	/**
	 * @param maxLength 公钥标识的长度，不足时在前面补0
	 */
	public String getPublicKeyNum(int maxLength) {
		if (publicKeyNum.length() == maxLength) {
			return publicKeyNum;
		}
		return buildKeyNum(publicKeyNum, maxLength);
	}

	public String getPublicKey_abs() {
		return publicKey_abs;
	}
	
	public String getPublicKey_pwd() {
		return publicKey_pwd;
	}
	
	public String getPublicMudulus() {
		return publicModulus;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Keys match ignoring case, and any other key is ignored. If a key was removed, getString
		// returns the current value, so the cache keeps it.
		if (key.equalsIgnoreCase(PUBLIC_MODULUS)) {
			publicModulus = sharedPreferences.getString(key, publicModulus);
		}else if(key.equalsIgnoreCase(PUBLIC_EXPONENT)){
			publicExponent = sharedPreferences.getString(PUBLIC_EXPONENT, publicExponent);
		}else if(key.equalsIgnoreCase(PUBLIC_KEY_abs)){
			publicKey_abs = sharedPreferences.getString(PUBLIC_KEY_abs, publicKey_abs);
		}else if(key.equalsIgnoreCase(PUBLIC_KEY_NUM)){
			publicKeyNum = sharedPreferences.getString(PUBLIC_KEY_NUM, publicKeyNum);
		}else if(key.equalsIgnoreCase(PUBLIC_KEY_pwd)){
			publicKey_pwd = sharedPreferences.getString(PUBLIC_KEY_pwd, publicKey_pwd);
		}
		
	}

	public int getRepeatTimes() {
		return repeatTimes;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}

}
