/*
 * Decodes the Body of an order-result query. A response signature and pay result come from the
 * nested PayOrderInfo object. Order, account, view, recharge methods, amount groups and notify
 * entries come from top-level keys. Each key is checked with has first, so absent keys leave their
 * fields untouched. A JSONException stops decoding at the failing key and skips every later key.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Group_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Notify_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.interfaces.network.protocol.schemas.View_Schema;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单结果返回体
 */
public class QueryRsp extends Response {

    /**
     * body中关键字
     */
    private final static String Pay_Order_Info = "PayOrderInfo";
    /**
     * Key names inside the Body, or inside its PayOrderInfo object for the signature and result.
     */
    private final static String AppResp_Sign = "AppRespSign";
    private final static String Pay_Result = "PayResult";
    private final static String Order_Info = "OrderInfo";
    private final static String Account_Info = "AccountInfo";
    private final static String View_Data = "View";
    private final static String Notify_Url = "Notify";

    /**
     * 外部可获取参数
     */

    // 应答签名
    String appRespSign;

    // 结果
    int payResult;

    // 订单信息
    Order_Schema OrderInfo;

    // 账户信息
    Account_Schema accountInfo; 

    /**
     * Array filled from the Notify key and returned by getNotifyUrl.
     */
    Notify_Schema[] url;

    // 界面schema
    View_Schema viewSchema;

    public Recharge_Schema[] RechrTypeList;

    /**
     * Has no getter, so it is read through this public field.
     */
    public Group_Schema[] RechrGroupList;

    @Override
    public void bodyReadFrom(JSONObject json) {

        try {
            if (json != null && json.has("Body")) {
                JSONObject obj = json.getJSONObject("Body");
                // PayOrderInfo is a nested object whose AppRespSign and PayResult are copied into
                // plain fields instead of being decoded as a schema.
                if (obj.has(Pay_Order_Info)) {
                    JSONObject object = obj.getJSONObject(Pay_Order_Info);
                    if (object != null) {
                        if (object.has(AppResp_Sign)) {
                            appRespSign = object.getString(AppResp_Sign);
                        }

                        if (object.has(Pay_Result)) {
                            // getInt also accepts a numeric string. When PayResult is missing,
                            // payResult keeps its previous value, which is 0 on a fresh instance.
                            payResult = object.getInt(Pay_Result);
                        }

                    }
                }
                // Order_Info
                if (obj.has(Order_Info)) {
                    JSONObject object = obj.getJSONObject(Order_Info);
                    if (object != null) {
                        // If OrderInfo holds something other than an object, the getJSONObject
                        // call above throws and the rest of the Body is skipped.
                        OrderInfo = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class,
                                obj.getJSONObject(Order_Info));
                    }
                }

                // Account_Info
                if (obj.has(Account_Info)) {
                    accountInfo = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class,
                            obj.getJSONObject(Account_Info));
                }
                
                if (obj.has("RechrTypeList")) {
                    RechrTypeList = (Recharge_Schema[]) ABSIO.decodeSchemaArray(Recharge_Schema.class,
                            "RechrTypeList", obj);
                }
                
                // Amount groups come from GroupList here, as in AccountChangeRsp.
                // BegSessionCardPayRsp reads them from RechrGroupList instead.
                if(obj.has("GroupList"))
                {
                	RechrGroupList = (Group_Schema[]) ABSIO.decodeSchemaArray(Group_Schema.class, "GroupList",
        					obj);
                }
                
                if (obj.has(View_Data)) {
                    viewSchema = (View_Schema) ABSIO.decodeSchema(View_Schema.class,
                            obj.getJSONObject(View_Data));
                }

                if (obj.has(Notify_Url)) {
                    url = (Notify_Schema[]) ABSIO.decodeSchemaArray(Notify_Schema.class, Notify_Url, obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Null unless PayOrderInfo carried AppRespSign.
     */
    public String getAppRespSign() {
        return appRespSign;
    }

    public int getPayResult() {
        return payResult;
    }

    public Order_Schema getOrderInfo() {
        return OrderInfo;
    }

    public Account_Schema getAccountInfo() {
        return accountInfo;
    }

    public View_Schema getViewSchema() {
        return viewSchema;
    }
    
    /**
     * Returns the same array as the public RechrTypeList field.
     */
    public Recharge_Schema[] getChargeTypeList(){
    	return RechrTypeList;
    }

    /**
     * 获取通知url
     */
    public Notify_Schema[] getNotifyUrl() {
        return url;
    }
}
