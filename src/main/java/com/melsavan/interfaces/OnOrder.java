/*
 * Places an order: it checks its arguments, builds an OrderReq from the OrderBean, sends it
 * through the shared HttpReqTask, and converts the JSON that comes back into an OrderMsgResponse
 * for the caller's callback. The error path and the normal reply path both decode the JSON as an
 * OrderRsp and copy the same fields. A reply that cannot be decoded becomes a format-error
 * response with a localized failure message, which is why the context is needed.
 */
package com.melsavan.interfaces;

import android.content.Context;

import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.network.HttpReqTask;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.payhubCode.OrderRetCode;
import com.melsavan.interfaces.network.protocol.request.OrderReq;
import com.melsavan.interfaces.network.protocol.response.OrderMsgResponse;
import com.melsavan.interfaces.network.protocol.response.OrderRsp;
import com.melsavan.network.JsonCallback;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.Logger;

import org.json.JSONObject;

public class OnOrder {
    static final String TAG = OnOrder.class.getSimpleName();

    /**
     * Sends the order request and passes the parsed result to the callback.
     *
     * @param context  context used for resource strings
     * @param bean     order parameters
     * @param callback receives the order result
     */
    public void onOrder(final Context context, final OrderBean bean, final AbstractAsyncTask.Callback callback) {
        // A null bean or callback throws IllegalArgumentException before any request is built or
        // sent.
        if (bean == null)
            throw new IllegalArgumentException("order params is invalid");
        if (callback == null)
            throw new IllegalArgumentException("order callback is invalid");

        // The request takes the channel's PayType plus the bean's pay info, fee ID, final price,
        // ignore-last flag, password, transaction ID and currency, in that constructor order.
        OrderReq req = new OrderReq(bean.getPayChannel().PayType, bean.getPayInfo(), bean.getFeeID(),
                bean.getFinalPayPrice(), bean.getIgnoreLast(), bean.getPayPwd(), bean.getTransID(),
                bean.getCurrency());
        Logger.debug(req.toString());
        HttpReqTask.getInstance().order(req, new JsonCallback() {

            @Override
            public void onError(JSONObject json) { // 下单失败
                Logger.error("订单请求响应onError回调!!!");
                OrderRsp rsp = (OrderRsp) Response.decodeJson(OrderRsp.class, json);
                // An error reply that does not decode ends as an unreadable reply does: RetCode 1001.
                if (rsp == null) {
                    onPostExeute(json);
                    return;
                }
                OrderMsgResponse response = new OrderMsgResponse();
                // Order ID, child channel and pay parameters are filled only when the reply
                // includes order info; otherwise they keep the OrderMsgResponse defaults.
                if (rsp.getOrderInfo() != null) {
                    response.OrderID = rsp.getOrderInfo().OrderID;
                    response.PayChannel_child = rsp.getOrderInfo().payChannel;
                    response.PayParam = rsp.getOrderInfo().PayParam;
                }
                if (rsp.getView() != null) {
                    response.view_Schema = rsp.getView();
                }
                // The outcome code and message come from the reply header, so callers branch on
                // the server's code even on this error path.
                response.RetCode = rsp.getmHeader().RetCode;
                response.ErrorMsg = rsp.getmHeader().ErrMsg;
                // PayInfo is echoed from the request bean, not read from the reply.
                response.PayInfo = bean.getPayInfo();
                Logger.error(response.ErrorMsg);

                if (callback != null) {
                    callback.onCallback(response);
                }
            }

            // Normal replies map exactly like error replies; only JSON that does not decode takes
            // the fallback branch below.
            @Override
            public void onPostExeute(JSONObject json) {
                OrderRsp rsp = (OrderRsp) Response.decodeJson(OrderRsp.class, json);
                if (rsp != null) {
                    OrderMsgResponse response = new OrderMsgResponse();
                    if (rsp.getOrderInfo() != null) {
                        response.OrderID = rsp.getOrderInfo().OrderID;
                        response.PayChannel_child = rsp.getOrderInfo().payChannel;
                        response.PayParam = rsp.getOrderInfo().PayParam;
                    }
                    if(rsp.getView() != null){
                        response.view_Schema = rsp.getView();
                    }

                    response.RetCode = rsp.getmHeader().RetCode;
                    response.ErrorMsg = rsp.getmHeader().ErrMsg;
                    response.PayInfo = bean.getPayInfo();
                    if (callback != null) {
                        callback.onCallback(response);
                    }

                } else {
                    Logger.error("订单请求响应为空或者CmdID不对!!!");
                    OrderMsgResponse response = new OrderMsgResponse();
                    Logger.error("消息格式错误.json=[" + json.toString() + "]非下单协议");
                    // A reply that does not decode has no order ID, so the response carries just
                    // the format-error code and a localized failure message from the
                    // halo_common_pay_fail resource.
                    response.RetCode = OrderRetCode.COMMAND_FORMAT_ERROR;
                    response.ErrorMsg = ResourceHelper.getString2(context, "halo_common_pay_fail");
                    if (callback != null) {
                        callback.onCallback(response);
                    }
                }
            }

            public void dismissPD() {
            }

            public void onPreExecute() {
            }
        });
    }
}
