/*
 * Decodes the supported-bank list from the BankList key of a reply's Body into a single BankSheme
 * object, not an array. Callers read it through mBankList or getBankList.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.BankSheme;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持银行列表
 */
public class QueryBankListRsp extends Response {

    /*************************************************** 外部可获取参数 *************************************************************/

    // 银行列表
    public BankSheme mBankList;

    /*************************************************** 获取函数 ***************************************************************/

    /**
     * @return the mBankList
     */
    public BankSheme getBankList() {
        return mBankList;
    }

    @Override
    public void bodyReadFrom(JSONObject json) {
        if (json == null || !json.has("Body")) {
            return;
        }
        try {
            JSONObject obj = json.getJSONObject("Body");
            if (obj != null) {
                // BankList is read without a has check. If it is missing, getJSONObject throws,
                // the catch prints the trace, and mBankList keeps its earlier value, which is null
                // on a fresh instance.
                mBankList = (BankSheme) ABSIO.decodeSchema(BankSheme.class,
                        obj.getJSONObject("BankList"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
