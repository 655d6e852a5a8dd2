/*
 * Entry point of the H5 payment channel. startPay stores the order, callback and activity in
 * fields, then handler() requests an order through OnOrder. OrderResponseCallback reads those
 * fields back and, on success, calls gotoPay to open the WebViewDlg, whose results come back
 * through PayWebCallback.
 */
package com.melsavan.channel.h5pay;

import android.app.Activity;

import com.melsavan.interfaces.OnOrder;
import com.melsavan.interfaces.PayChannelInterface;
import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.bean.PayInfoBean;
import com.melsavan.interfaces.callback.PayCallback;
import com.melsavan.utils.EventTracker;

public class H5payHandler implements PayChannelInterface  {
    static final String TAG = H5payHandler.class.getSimpleName();

    Activity mActivity = null;
    OrderBean mOrderBean;
    PayInfoBean mPayInfo;
    PayCallback mCallback;

    @Override
    public void startPay(OrderBean orderBean, PayCallback callback, Activity act) {
        // These fields must be set before handler() runs, because both callbacks read them from
        // this instance.
        mOrderBean = orderBean;
        mCallback = callback;
        mActivity = act;

        this.handler();
    }

    final void gotoPay(PayInfoBean payInfo) {
        WebViewDlg dlg = new WebViewDlg(mActivity, payInfo, new PayWebCallback(this));
        dlg.show();
    }

    // 支付调用
    public void handler() {
        EventTracker.track("23801", null);

        OnOrder onOrder = new OnOrder();
        onOrder.onOrder(mActivity, mOrderBean, new OrderResponseCallback(this));
    }

}
