package com.melsavan.interfaces.callback;

import com.melsavan.interfaces.network.protocol.response.QueryRsp;

/**
 * 查询支付结果回调
 * 
 */
public interface QueryPayResultCallback {
	/**
	 * 查询支付结果成功
	 * 
	 * @param rsp 查询信息
	 */
	public void onQueryPayResultSuccess(QueryRsp rsp);
	
	/**
	 * 查询支付结果失败
	 * @param mcode_error 与支付系统的通信错误，0为无错误
	 * @param message 错误信息
	 * @param subject
	 */
	public void onQueryPayResultFail(int mcode_error, String message, Object... subject);
}
