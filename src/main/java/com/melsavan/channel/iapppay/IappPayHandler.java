/*
 * Starts a payment by recording the order and the caller's callback on this handler, then placing
 * the order through OnOrder; OrderResultCallback later reads those same fields to report the
 * outcome.
 */
package com.melsavan.channel.iapppay;

import android.app.Activity;

import com.melsavan.interfaces.OnOrder;
import com.melsavan.interfaces.PayChannelInterface;
import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.callback.PayCallback;
import com.melsavan.utils.Logger;

public class IappPayHandler implements PayChannelInterface {
    static final String TAG = IappPayHandler.class.getSimpleName();
    OrderBean mOrderBean;
    PayCallback mCallback;

    private void order(Activity activity, final OrderBean orderBean) {
        final OnOrder order = new OnOrder();
        order.onOrder(activity, orderBean, new OrderResultCallback(this));
    }

    @Override
    public void startPay(OrderBean bean, PayCallback cb, Activity activity) {
        // Both fields must be set before ordering, because the result callback dereferences them
        // when the reply arrives.
        mOrderBean = bean;
        mCallback = cb;

        Logger.debug("----------   IAPPPAY START -----  ");
        order(activity, mOrderBean);
    }

}
