/*
 * Reads the page ID from the Body of an order-result query reply, and getPageID returns it.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.Response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求查询订单结果返回的response
 */
public class QueryResultRsp extends Response implements Serializable, Cloneable {

    /**
     * Uses the same serial version value as GetVerifyCodeRsp.
     */
    private static final long serialVersionUID = -5659697930981591292L;

    String PageID;

    @Override
    public void bodyReadFrom(JSONObject json) {
        if (json == null || !json.has("Body")) {
            return;
        }
        try {
            JSONObject obj = json.getJSONObject("Body");
            if (obj != null) {
                // getString throws when PageID is absent, so PageID keeps its previous value,
                // which is null on a fresh instance.
                PageID = obj.getString("PageID");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取PageID
     * 
     * @return the PageID
     */
    public String getPageID() {
        return PageID;
    }
}
