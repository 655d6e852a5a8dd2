/*
 * Parses an unencrypted response by dropping everything up to the first '#' and reading the rest
 * as JSON, with no digest check. Empty input or malformed JSON yields an empty JSONObject, never
 * null.
 */
package com.melsavan.interfaces.network;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.IABSParaser;

import org.json.JSONException;
import org.json.JSONObject;

public class ABSPlaintParaser implements IABSParaser{
	@Override
	public JSONObject paraser(String rspString) {
		 JSONObject jsonObj = null;
		if(!TextUtils.isEmpty(rspString)){
			try{				
				int firstHash = rspString.indexOf("#");
				String body = rspString.substring(firstHash+1);
				jsonObj  = new JSONObject(body);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return jsonObj==null?new JSONObject():jsonObj;
	}
}
