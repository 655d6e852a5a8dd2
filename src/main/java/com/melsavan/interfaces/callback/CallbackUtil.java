/*
 * Keeps one process-wide payment result callback in a static field; each set replaces the last,
 * and get returns null before any set.
 */
package com.melsavan.interfaces.callback;

/**
 *保存安卓平台的支付回调[IPayResultCallback]对象
 *
 */
public class CallbackUtil {
	
	private static IPayResultCallback callback; //安卓平台的支付回调类的对象
																
	public static IPayResultCallback getCallback() {
		return callback;
	}

	public static void setCallback(IPayResultCallback callback) {
		CallbackUtil.callback = callback;
	}
}
