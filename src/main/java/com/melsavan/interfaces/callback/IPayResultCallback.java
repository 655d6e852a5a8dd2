package com.melsavan.interfaces.callback;

/**
 * 支付回调接口
 *
 */
public interface IPayResultCallback {
	
	/**
	 * 反馈订单支付结果
	 * @param errorcode 错误码
	 * @param orderId 订单ID
	 * @param message	错误描述
	 */
	public void onPayResult(int errorcode, String orderId, String message);
	
}
