/*
 * Decodes a location reply into three values: the country code for the current position, the array
 * of supported countries, and a last-modified marker for that list. bodyReadFrom logs the raw
 * reply and its Body before filling the public fields.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.Country_Schema;
import com.melsavan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据ip获取支持国家
 */
public class LocationResponse extends Response {

    private final String TAG = LocationResponse.class.getSimpleName();

    /***************************************************** 外部可获取参数 *************************************************************/
    /**
     * 位置
     */
    public String locCountryCode;

    /**
     * 国家列表
     */
    public Country_Schema[] countrys;
    
    /**
     * Read from the LastM key with getLong, which throws when the key is missing. Loc and
     * Countries are read earlier, so they are already set when that happens.
     */
    public long lastModifed;

    @Override
    public void bodyReadFrom(JSONObject json) {
        if (json != null) {
            // Logs the whole reply, even one that has no Body.
            Logger.log("json :" + json.toString());
        }

        try {
            if (json != null && json.has("Body")) {
                JSONObject body = json.getJSONObject("Body");

                Logger.log("body :" + body.toString());

                //当前位置
                if (body.has("Loc")) {
                    locCountryCode = body.getString("Loc");
                }

                // Countries is optional, and countrys keeps its previous value when the key is
                // absent.
                if (body.has("Countries")) {
                    countrys = (Country_Schema[]) ABSIO.decodeSchemaArray(Country_Schema.class, "Countries",
                            body);
                }
                
                //服务器本次提供的国家列表最后一个修改版本
                lastModifed = body.getLong("LastM");
                
            }
        } catch (JSONException e) {

            // A missing or non-numeric LastM ends up here, and lastModifed keeps its previous
            // value, which is 0 on a fresh instance.
            e.printStackTrace();
        }

    }
}
