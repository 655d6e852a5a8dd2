/*
 * Response to a notify call. bodyReadFrom fetches the Body but keeps none of it, so the only
 * visible effect is a log line when the Body is not an object.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

/**
 * notify返回
 */
public class NotifyRsp extends Response {

    @Override
    public void bodyReadFrom(JSONObject json) {
        try {
            if (json != null && json.has("Body")) {
                json.getJSONObject("Body");
            }

        } catch (Exception e) {
            // Any exception, not only JSON errors, is logged with empty first arguments and then
            // dropped.
            Logger.log("", "", e.toString());
        }

    }
}
