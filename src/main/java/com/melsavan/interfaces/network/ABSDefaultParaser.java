/*
 * Parser that ignores the response text and always returns null.
 */
package com.melsavan.interfaces.network;

import com.melsavan.interfaces.network.framwork.IABSParaser;

import org.json.JSONObject;

class ABSDefaultParaser implements IABSParaser{
	@Override
	public JSONObject paraser(String rspString) {
		return null;
	}
}
