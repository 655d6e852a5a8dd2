/*
 * Decodes the Body of an account reply into an account record, an optional order, and optional
 * arrays of recharge methods and recharge amount groups. Callers then read these from the public
 * fields or from getAccountInfo. A key that is absent from the Body leaves its field unchanged.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Group_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息请求response
 */
public class AccountChangeRsp extends Response {

    /****************************************************** 外部可获取参数 ***********************************************************/

    Account_Schema AccountInfo; // 账户信息
    
    public Recharge_Schema[] RechrTypeList;   //充值方式列表

    public Group_Schema[] RechrGroupList;      //充值金额列表

    public Order_Schema order;
    
    /****************************************************** 函数 ***********************************************************/

    public Account_Schema getAccountInfo() {
        return AccountInfo;
    }

    
    @Override
    public void bodyReadFrom(JSONObject json) {
        if(json == null || !json.has("Body")){
            return;
        }
        try {
            JSONObject obj = json.getJSONObject("Body");
            // AccountInfo is read without a has check. If the Body lacks it, getJSONObject throws
            // JSONException and the catch prints the trace. The order and both lists are then
            // never read.
            AccountInfo = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class, obj.getJSONObject("AccountInfo"));
            if(obj.has("OrderInfo")){
            	order = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class, obj.getJSONObject("OrderInfo"));
            }
            
            if (obj.has("RechrTypeList")) {
                RechrTypeList = (Recharge_Schema[]) ABSIO.decodeSchemaArray(Recharge_Schema.class, "RechrTypeList", obj);
            }
            // The amount groups come from the Body key GroupList, not from a key named
            // RechrGroupList.
            if(obj.has("GroupList")){
            	RechrGroupList = (Group_Schema[]) ABSIO.decodeSchemaArray(Group_Schema.class, "GroupList", obj);
               
            }

        } catch (JSONException e) {
            // Parse failures are swallowed here. Fields decoded before the failing key keep their
            // new values, and later fields keep whatever they held.
            e.printStackTrace();
        }

    }

}
