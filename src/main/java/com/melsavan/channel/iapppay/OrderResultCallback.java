/*
 * Turns a finished order request into pay-callback events: it logs the reply, signals that the
 * order completed, records a tracking event, then picks one outcome by return code. It reads the
 * callback and the order bean from the IappPayHandler that created it, so startPay must have
 * stored them first.
 */
package com.melsavan.channel.iapppay;

import android.text.TextUtils;

import com.melsavan.interfaces.AbstractAsyncTask;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.payhubCode.OrderRetCode;
import com.melsavan.interfaces.network.protocol.response.OrderMsgResponse;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;

import java.util.HashMap;

// Reports the order result to the pay callback
final class OrderResultCallback implements AbstractAsyncTask.Callback {
    final IappPayHandler handler;

    OrderResultCallback(IappPayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCallback(Object result) {
        final OrderMsgResponse response = (OrderMsgResponse) result;
        Logger.debug("---------------  code :" + response.getRetCode());
        Logger.debug("-----===-------   msg :" + response.getErrorMsg());
        handler.mCallback.OnorderSuccess();

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("code", response.getRetCode() + "");
        // An empty or null fee ID marks a recharge; any non-empty fee ID marks a purchase.
        if (TextUtils.isEmpty(handler.mOrderBean.getFeeID())) {
            map.put("PayType", "recharge");
        } else {
            map.put("PayType", "pay");
        }

        // The flag is tracked only when the reply carried a view schema.
        if (response.view_Schema != null)
            map.put("LeadRegFlag", response.view_Schema.getLeadRegFlag() + "");

        EventTracker.trackEvent("ipay_interface", map);

        // Code 0 is full success. The order-dealing and order-success codes go to a result query
        // instead, and every other code is a failure.
        if (response.getRetCode() == 0) {
            handler.mCallback.onPaySuccess(response.getOrderID(),
                    Cashier.instance().getTransID(), "", response.view_Schema);
        } else if (response.getRetCode() == OrderRetCode.ORDER_DEALING || response.getRetCode() == OrderRetCode.ORDER_SUCCESS) {
            handler.mCallback.OnorderSuccess();
            handler.mCallback.onQueryPrev(response.getOrderID(),
                    Cashier.instance().getTransID(), "", handler.mOrderBean.getPayChannel(),
                    response.getRetCode(), response.getErrorMsg());
        } else {
            String orderID = "";
            // A null order ID is passed on as an empty string, so the failure callback never
            // receives null here.
            if (!(TextUtils.isEmpty(response.getOrderID()))) {
                orderID = response.getOrderID();
            }
            handler.mCallback.onOrderFail(orderID, Cashier.instance().getTransID(), "", response.getRetCode(),
                    response.getErrorMsg(), response.getPayInfo(), response.view_Schema);
        }
    }

}
