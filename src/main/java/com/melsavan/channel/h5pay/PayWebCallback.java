/*
 * Turns payment page results into PayCallback calls on the H5payHandler. Each result records a
 * tracking event, then passes the stored order ID and transaction ID to the caller.
 */
package com.melsavan.channel.h5pay;

import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.paycode.PayRetCode;
import com.melsavan.utils.EventTracker;
import com.melsavan.ui.resource.ResourceHelper;

import java.util.HashMap;

final class PayWebCallback implements IWebCallback {
    final H5payHandler handler;

    PayWebCallback(H5payHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void PaySuccess() {
        // With no callback set, nothing is tracked and nothing is reported.
        if (handler.mCallback != null) {
            EventTracker.track("23803", null);
            handler.mCallback.onPaySuccess(handler.mPayInfo.getOrderID(), Cashier.instance().getTransID(), "", null);
        }
    }

    @Override
    public final void PayError(String msg) {
        if (handler.mCallback != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The page's message is only used for tracking, prefixed with "msg:". The caller gets
            // PAY_FAIL with a fixed resource string instead.
            map.put("retcode", "msg:" + msg);
            EventTracker.track("23804", map);

            handler.mCallback.onPayFail(handler.mPayInfo.getOrderID(), Cashier.instance().getTransID(), "", PayRetCode.PAY_FAIL, ResourceHelper.getString2(handler.mActivity, "halo_sub_pay_fail_info"), null);
        }
    }

    @Override
    public final void PayCancel(boolean fromUser) {
        if (handler.mCallback != null) {
            EventTracker.track("23807", null);
            handler.mCallback.onPayCancel(PayRetCode.PAY_CANCEL);
        }
    }
}
