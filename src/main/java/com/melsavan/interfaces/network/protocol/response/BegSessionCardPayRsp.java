/*
 * Decodes the Body of the reply that loads the order payment screen. It yields account and order
 * records, optional user, client configuration and view records, and optional arrays of recharge
 * methods, amount groups, exchange rates and bound cards. bodyReadFrom walks the Body keys in a
 * fixed order, and callers read the results through the public fields or the getters. If the reply
 * has no Body, every field is left untouched. A JSON error part way through stops decoding at that
 * key and keeps the fields already set.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.AD_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Cards_Schema;
import com.melsavan.interfaces.network.protocol.schemas.ClientCfg_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Group_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.interfaces.network.protocol.schemas.User_Schema;
import com.melsavan.interfaces.network.protocol.schemas.View_Schema;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求订单加载界面内容返回的response
 */
public class BegSessionCardPayRsp extends Response {

    private final String TAG = BegSessionCardPayRsp.class.getSimpleName();

    /**
     * ******************************************** 外部可获取参数
     * **********************************************************
     */

    public Account_Schema AccountInfo; // 账户信息

    public Order_Schema OrderInfo; // 订单信息

    public User_Schema userInfo; // 用户信息

    public Recharge_Schema[] RechrTypeList; // 充值方式列表

    public Group_Schema[] RechrGroupList; // 充值金额列表

    /**
     * Filled from the Body key EXRate.
     */
    public Currency_Rate_Schema[] exRateList; // 汇率列表

    /**
     * Filled from the Body key Cards.
     */
    public Cards_Schema[] cardsList; // 已绑定的卡

    public ClientCfg_Schema clientCfg; // 客户端配置

    /**
     * Decoded from the Body key View, and left as it was when that key is absent.
     */
    public View_Schema viewInfo; //银行卡信息
    
    public AD_Schema adInfo; //广告信息

    /**
     * ********************************************* 函数
     * ********************************************************
     */

    public Account_Schema getAccountInfo() {
        return AccountInfo;
    }

    public User_Schema getUserInfo() {
        return userInfo;
    }

    public Order_Schema getOrderInfo() {
        return OrderInfo;
    }

    public ClientCfg_Schema getClientCfg() {
        return clientCfg;
    }

    public View_Schema getViewInfo() {
        return viewInfo;
    }

    /**
     * Maps Body keys to fields in a fixed order. Each key after the first two is checked with has,
     * so an absent key leaves its field as it was instead of throwing.
     */
    @Override
    public void bodyReadFrom(JSONObject json) {
        if (json == null || !json.has("Body")) {
            return;
        }
        try {
            JSONObject obj = json.getJSONObject("Body");
            if (obj != null) {
                // AccountInfo and OrderInfo are required. If either key is missing, getJSONObject
                // throws JSONException and the catch skips every later key. The user, the lists,
                // the configuration and the view then stay unset.
                AccountInfo = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class,
                        obj.getJSONObject("AccountInfo"));
                OrderInfo = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class,
                        obj.getJSONObject("OrderInfo"));

                // The user record is taken from the key User.
                if (obj.has("User")) {
                    userInfo = (User_Schema) ABSIO.decodeSchema(User_Schema.class,
                            obj.getJSONObject("User"));
                }

                if (obj.has("RechrTypeList")) {
                    RechrTypeList = (Recharge_Schema[]) ABSIO.decodeSchemaArray(Recharge_Schema.class,
                            "RechrTypeList", obj);
                }

                if (obj.has("RechrGroupList")) {
                    RechrGroupList = (Group_Schema[]) ABSIO.decodeSchemaArray(Group_Schema.class,
                            "RechrGroupList", obj);
                }

                if (obj.has("EXRate")) {
                    exRateList = (Currency_Rate_Schema[]) ABSIO.decodeSchemaArray(Currency_Rate_Schema.class,
                            "EXRate", obj);
                }
                
                if(obj.has("Cards")){
                    cardsList = (Cards_Schema[]) ABSIO.decodeSchemaArray(Cards_Schema.class,"Cards",obj);
                }
                
                if(obj.has("ClientCfg")){
                    clientCfg = (ClientCfg_Schema) ABSIO.decodeSchema(ClientCfg_Schema.class, obj.getJSONObject("ClientCfg"));
                }
                
                if(obj.has("View")){
                    viewInfo = (View_Schema) ABSIO.decodeSchema(View_Schema.class, obj.getJSONObject("View"));
                }
                
            }

        } catch (JSONException e) {
            // The exception is printed and dropped, so the caller gets no signal that decoding
            // stopped early.
            e.printStackTrace();
        }

    }

}
