package com.melsavan.interfaces.callback;

/**
 * 支付回调接口
 *
 */
public interface IPayResultCallback {
	
	/**
	 * 反馈订单支付结果
	 * @param errorcode 错误码
	 * @param signValue the app response sign
	 * @param message	错误描述
	 */
	public void onPayResult(int errorcode, String signValue, String message);
	
}
