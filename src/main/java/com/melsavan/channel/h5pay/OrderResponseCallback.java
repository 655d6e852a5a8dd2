/*
 * Handles the server's reply to an order request for H5payHandler. It logs the reply and tracks it
 * with a pay or recharge tag. A return code of 0 builds the handler's PayInfoBean and opens the
 * payment page. The dealing or already-successful codes ask the caller to query the earlier order.
 * Every other code reports an order failure.
 */
package com.melsavan.channel.h5pay;

import android.text.TextUtils;

import com.melsavan.interfaces.AbstractAsyncTask;
import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.payhubCode.OrderRetCode;
import com.melsavan.interfaces.network.protocol.response.OrderMsgResponse;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;
import com.melsavan.ui.resource.ResourceHelper;

import java.util.HashMap;

final class OrderResponseCallback implements AbstractAsyncTask.Callback {
    final H5payHandler handler;

    OrderResponseCallback(H5payHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCallback(Object result) {
        // The result is assumed to be an OrderMsgResponse. Any other type throws
        // ClassCastException here.
        OrderMsgResponse resp = (OrderMsgResponse)result;

        Logger.info("------------------resp :" + resp.getRetCode());
        Logger.info("------------------Msg  :" + resp.getErrorMsg());
        Logger.info("------------------PayChannel:" + resp.getPayChannel_child());

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", "" + resp.getRetCode());

        // A non-empty fee ID marks the order as a purchase, and an empty or null one marks it as a
        // recharge.
        if (!TextUtils.isEmpty(handler.mOrderBean.getFeeID())) map.put("PayType", "pay");
        else map.put("PayType", "recharge");

        EventTracker.track("web_interface", map);

        if (resp.getRetCode() == 0) {

            handler.mPayInfo = new PayInfoBean();
            handler.mPayInfo.setOrderID(resp.getOrderID());
            // The child channel and view schema are only set when the reply has them, so the bean
            // keeps its defaults otherwise.
            if (resp.getPayChannel_child() != null) handler.mPayInfo.setPayChannel_child(resp.getPayChannel_child());
            handler.mPayInfo.setPayParam(resp.getPayParam());
            handler.mPayInfo.setPayChannel(handler.mOrderBean.getPayChannel().PayType);
            handler.mPayInfo.setPayInfo(resp.getPayInfo());

            if (resp.getView_Schema() != null) handler.mPayInfo.setView_Schema(resp.getView_Schema());

            Logger.debug(resp.getPayParam());

            // The page can only be opened when payParam holds the JSON that WebViewDlg parses. An
            // empty one is reported as an order failure with code 600 and a resource message.
            if (!TextUtils.isEmpty(resp.getPayParam())) {// 直接支付
                handler.gotoPay(handler.mPayInfo);
            } else {
                // 回调
                handler.mCallback.onOrderFail(handler.mPayInfo.getOrderID(), Cashier.instance().getTransID(), "", 600, ResourceHelper.getString2(handler.mActivity, "halo_system_save"), null);
            }

        } else if ((resp.getRetCode() == OrderRetCode.ORDER_DEALING) || (resp.getRetCode() == OrderRetCode.ORDER_SUCCESS)) {// 进行查询订单
            // 回调
            handler.mCallback.onQueryPrev(resp.getOrderID(), Cashier.instance().getTransID(), "", handler.mOrderBean.getPayChannel(), resp.getRetCode(), resp.getErrorMsg());
        } else {
            // Defaults to an empty string so the failure callback never gets a null order ID.
            String orderid = "";
            if (!TextUtils.isEmpty(resp.getOrderID())) orderid = resp.getOrderID();
            // 回调
            handler.mCallback.onOrderFail(orderid, Cashier.instance().getTransID(), "", resp.getRetCode(), resp.getErrorMsg(), resp.getPayInfo(), resp.getView_Schema());
        }
    }
}
