/*
 * Contract for a payment channel: startPay receives the order, the result callback and the current
 * activity.
 */
package com.melsavan.interfaces;

import android.app.Activity;

import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.callback.PayCallback;

/**
 * 
 * Payment Strategy
 * 
 */
public interface PayChannelInterface {
	void startPay(OrderBean bean,PayCallback cb, Activity activity);
}
