/*
 * Carries view flags from a response. readFrom sets the password flag, pay view, registration-lead
 * flag, registration info and SMS code. It also copies the "PayTypeShowe" object into a map of
 * string values that the getters expose. writeTo returns null.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 *
 */
public class View_Schema extends ABSIO {

    private int ReqPayPwd;
    private int PayView;
    /**
     * readFrom only adds entries and never removes any. Reading a second response into the same
     * instance keeps keys from the first unless they are overwritten.
     */
    private Map mapPayTypeShowe = new HashMap();
    private int LeadRegFlag;
    private String RegInfo;
    private String SmsCode;

    public String getRegInfo() {
        return RegInfo;
    }

    public String getSmsCode() {
        return SmsCode;
    }

    public int getLeadRegFlag() {
        return LeadRegFlag;
    }

    /**
     * Returns the internal map itself, so changes made by the caller affect later lookups.
     */
    public Map getPayTypeShowes() {
        return mapPayTypeShowe;
    }

    public int getReqPayPwd() {
        return ReqPayPwd;
    }

    public int getPayView() {
        return PayView;
    }

    /**
     * The key must exist: get returns null for a missing key, and the toString call then throws
     * NullPointerException.
     */
    public String getPayTypeShowe(String paykey) {
        return ((String) mapPayTypeShowe.get(paykey)).toString();
    }


    @Override
    public void readFrom(JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("ReqPayPwd")) {
                ReqPayPwd = object.getInt("ReqPayPwd");
            }
            if (object.has("PayView")) {
                PayView = object.getInt("PayView");
            }
            if (object.has("PayTypeShowe")) {
                JSONObject infoPayTypeShowe = object.getJSONObject("PayTypeShowe");
                // keys() walks every top-level key of the nested object, and each value is stored
                // as the string getString returns.
                Iterator<String> it = infoPayTypeShowe.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = infoPayTypeShowe.getString(key);
                    mapPayTypeShowe.put(key, value);
                }
            }

            if (object.has("LeadRegFlag")) {
                LeadRegFlag = object.getInt("LeadRegFlag");
            }
            if (object.has("RegInfo")) {
                RegInfo = object.getString("RegInfo");
            }
            if (object.has("SmsCode")) {
                SmsCode = object.getString("SmsCode");
            }
        }
    }

    @Override
    public JSONObject writeTo(JSONObject object) throws JSONException {
        return null;
    }
}
