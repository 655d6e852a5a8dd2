/*
 * Decrypts a response with the Cryptor that built the request, checks the digest placed before the
 * first '#' against the rest of the text, and then parses that rest as JSON. On a digest mismatch
 * it returns a synthetic error object with RetCode 1002. When the body carries a new public key,
 * the key is stored and the method returns null, which HttpReqTask treats as a signal to resend.
 */
package com.melsavan.interfaces.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsavan.interfaces.Cryptor.Cryptor;
import com.melsavan.interfaces.Cryptor.RSAConfig;
import com.melsavan.interfaces.network.framwork.IABSParaser;
import com.melsavan.utils.DigestUtil;
import com.melsavan.utils.Logger;
import com.iapppay.common.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解密响应并校验签名后解析
 */
class ABSAesParaser implements IABSParaser{
	private final String TAG = ABSAesParaser.class.getSimpleName();
	private final Cryptor cryptor;

	/**
	 * @param cryptor the one that encrypted the request, which holds the key of its reply
	 */
	ABSAesParaser(Cryptor cryptor) {
		this.cryptor = cryptor;
	}

	@Override
	public JSONObject paraser(String resp) throws JSONException {
		String jsonPkg = null;
		{
			//解密
			jsonPkg = cryptor.decrypt(resp);
		}
		{
			Logger.verbose("解密后的返回值："+jsonPkg.toString()); 				
		}
		JSONObject jsonObj = null;
		{
			// The decrypted text has the form digest#json. For example, "ab12#{...}" gives
			// expected "ab12" and body "{...}", and the case of the hex digits is ignored.
			int firstHash = jsonPkg.indexOf('#',0);
			// with no separator there is no digest: the whole text is checked against an empty one and fails
			String expectedStr = firstHash < 0 ? "" : jsonPkg.substring(0, firstHash);
			String body = jsonPkg.substring(firstHash+1);
			String actualStr = DigestUtil.digest(body);			
			if(!expectedStr.equalsIgnoreCase(actualStr)){
				jsonObj = new JSONObject();
				jsonObj.put("RetCode", 1002);
				jsonObj.put("ErrMsg", "消息签名验证错误");		
				return jsonObj;
			}else{
				// Malformed JSON throws a JSONException here, which propagates to the caller.
				jsonObj = new JSONObject(body);
				if(jsonObj.has("Body")){
					//公钥更新
					JSONObject jb = jsonObj.getJSONObject("Body");
					if(jb.has(RSAConfig.PUBLIC_KEY_abs)){	
						String key_b64 = (String) jb.get(RSAConfig.PUBLIC_KEY_abs);
						// The key number must come with the key: get throws a JSONException if it
						// is missing, and the cast fails if it is not a string.
						String keyNum = (String) jb.get(RSAConfig.PUBLIC_KEY_NUM);
						Context pc = ContextHolder.getContext();
						// Mode 0 is MODE_PRIVATE.
						SharedPreferences sp_puk = pc.getSharedPreferences(RSAConfig.PUBLIC_KEY_FILE, 0);
						SharedPreferences.Editor editor = sp_puk.edit();
						editor.putString(RSAConfig.PUBLIC_KEY_abs, key_b64);
						editor.putString(RSAConfig.PUBLIC_KEY_NUM, keyNum);
						editor.commit();
						// the preference listener runs later on the main thread: the retry needs the key now
						RSAConfig.instance().onSharedPreferenceChanged(sp_puk, RSAConfig.PUBLIC_KEY_abs);
						RSAConfig.instance().onSharedPreferenceChanged(sp_puk, RSAConfig.PUBLIC_KEY_NUM);
						//返回null以便重新请求
						jsonObj = null;
					}
				
				}
			}
			
		}
		// Reaches this point with the parsed body, or with null after a key update.
		return jsonObj;
	}
}
