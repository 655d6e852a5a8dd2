/*
 * Holds user session data from a response. readFrom copies the user ID, token, login name,
 * payment-password voucher and their expiry timestamps when present, and writeTo returns null.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * uid
 *
 */
public class User_Schema extends ABSIO {

    public String userID;//用户id
    public String token;//uid加密串
    public String voucher;//支付密码凭证
    /**
     * Both expiry longs stay 0 when their keys are absent, so a 0 value means no timestamp was
     * read into this instance.
     */
    public long voExpire;//the voucher expired date - timestamp.
    public long tExpire;//The expire timestamp.
    public String loginName;

    @Override
    public void readFrom(JSONObject object) throws JSONException {
        // A null object leaves all fields as they were, and each present key overwrites only its
        // own field.
        if(object != null){
            if(object.has("Token")){
                token = object.getString("Token");
            }
            if(object.has("TExpire")){
                tExpire = object.getLong("TExpire");
            }
            if(object.has("LoginName")){
                loginName = object.getString("LoginName");
            }
            if(object.has("UserID")){
                userID = object.getString("UserID");
            }
            if(object.has("Voucher")){
                voucher = object.getString("Voucher");
            }
            if(object.has("VoExpire")){
                voExpire = object.getLong("VoExpire");
            }
        }

    }

    @Override
    public JSONObject writeTo(JSONObject object) throws JSONException {
        return null;
    }
}
