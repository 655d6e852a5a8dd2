/*
 * Decodes the Body of a pay-password check reply into an optional account record, an optional user
 * record and an optional array of pay types. Each comes from its own key and keeps its field as it
 * was when that key is absent. AccountChangeRsp and QueryRsp decode the RechrTypeList key as
 * Recharge_Schema, but here it becomes Paytype_Schema entries.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.User_Schema;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码检验response
 */
public class PaypwdCheckResp extends Response implements Serializable, Cloneable {

    private static final long serialVersionUID = 235509214943349842L;

    public Paytype_Schema[] RechrTypeList;

    public Account_Schema AccountInfo;

    public User_Schema userInfo;

    /**
     * Every key is guarded by has, so an absent key never throws here. A key holding the wrong
     * JSON type still makes getJSONObject throw.
     */
    @Override
    public void bodyReadFrom(JSONObject json) {
        if (json == null || !json.has("Body")) {
            return;
        }
        try {
            JSONObject obj = json.getJSONObject("Body");
            if (obj != null) {
                if (obj.has("AccountInfo")) {
                    AccountInfo = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class,
                            obj.getJSONObject("AccountInfo"));
                }
                if (obj.has("User")) {
                    userInfo = (User_Schema) ABSIO.decodeSchema(User_Schema.class,
                            obj.getJSONObject("User"));
                }
                if (obj.has("RechrTypeList")) {
                    RechrTypeList = (Paytype_Schema[]) ABSIO.decodeSchemaArray(Paytype_Schema.class,
                            "RechrTypeList", obj);
                }
            }

        } catch (JSONException e) {
            // The trace is printed and any fields after the failing key stay unread.
            e.printStackTrace();
        }

    }

}
