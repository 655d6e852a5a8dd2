package com.melsavan.interfaces.callback;

import com.melsavan.interfaces.network.framwork.Response;

/**
 * 授权回调接口。
 * 
 */
public interface IAuthCallback {
		/**
		 * Values passed as retCode to onCallBack.
		 */
		int RETCODE_SUCCESS = 0;
		int RETCODE_FAIL = 1;
		int RETCODE_CANCEL = 2;
	/**
	 * 授权通知回调
	 * 
	 * @param retCode 授权结果码
	 * @param response 授权返回的Response数据
	 */
	public void onCallBack(int retCode, Response response);

	/**
	 * 对话框 关闭后回调
	 */
	public void onDismiss();
	
}
