/*
 * Holds one recharge option parsed from a JSON object: readFrom copies each present key into its
 * field, and writeTo returns null.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值方式
 *
 */
public class Recharge_Schema extends ABSIO {
    public String groupName;//	S(50)	Y	支付大类名称
    public int PayType;//	N(6)	Y	支付类型编码
    public String PayTypeDesc;//	S(21	Y	支付方式描述输出的描述
    /**
     * RechrRate, Limit and fixPricing are kept as the raw strings from the response, with no
     * numeric parsing here.
     */
    public String RechrRate;
    public String Limit;
    public int IfCheckPwd;
    public String Cards;
    public String currency_third_party;//第三方支付币种
    public String fixPricing;//获得固定定额

    public String payinfo;
    @Override
    public void readFrom(JSONObject object) throws JSONException {
        // There is no null check, so a null object throws NullPointerException at the first has
        // call. Absent keys leave their fields unchanged.
        if(object.has("PayType")){
            PayType = object.getInt("PayType");
        }
        if(object.has("PayTypeDesc")){
            PayTypeDesc = object.getString("PayTypeDesc");
        }
        if(object.has("RechrRate")){
            RechrRate = object.getString("RechrRate");
        }
        if(object.has("Limit")){
            Limit = object.getString("Limit");
        }
        if(object.has("IfCheckPwd")){
            IfCheckPwd = object.getInt("IfCheckPwd");
        }
        if(object.has("Cards")){
            Cards = object.getString("Cards");
        }
        // The JSON key is "Currency". groupName and payinfo are not read at all.
        if(object.has("Currency")){
            currency_third_party = object.getString("Currency");
        }
        if(object.has("FixPricing")){
            fixPricing = object.getString("FixPricing");
        }
    }

    @Override
    public JSONObject writeTo(JSONObject object) throws JSONException {
        return null;
    }
}
