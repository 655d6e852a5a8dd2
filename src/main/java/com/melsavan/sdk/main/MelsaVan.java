package com.melsavan.sdk.main;

import android.app.Activity;

import com.melsavan.interfaces.callback.IPayResultCallback;

/**
 * MelsaVan SDK 的支付入口接口。
 */
public abstract class MelsaVan {
	private static MelsaVan instance;

	/** 支付成功 */
	public static final int PAY_SUCCESS = 0;
	/** 支付失败 */
	public static final int PAY_ERROR = 3;
	/** 支付取消 */
	public static final int PAY_CANCEL = 2;

	public static final int PAY_SMSING = 8888;
	/**
	 * startPay reports this code when an IllegalArgumentException stops a payment.
	 */
	public static final int PAY_FAIL_DEFAULT = 999;
	
	/** 横屏 */
	public static final int LANDSCAPE = 0;
	/** 竖屏 */
	public static final int PORTRAIT = 1;
	
	/**
	 * Created on the first call; every later call returns the same MelsaVanFactory.
	 */
	public static MelsaVan getInstance() {
		if (instance == null) {
			// The second check inside the lock stops two racing first calls from each creating an
			// instance.
			synchronized (MelsaVan.class) {
				if (instance == null) {
					instance = new MelsaVanFactory();
				}
			}
		}
		return instance;
	}

	/**
	 * 设置客户端国家、币种和语言环境
	 * @param activity
	 * @param locationName 国家名称,如："Philippines"
	 * @param currencyName 币种,如："PHP"
	 * @param language 语言,缺省为 "EN"
	 */
	public abstract void setLang(Activity activity, String locationName,
							 String currencyName , String language);

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 * @param orientation 横，竖屏
	 * @param appid
	 */
	public abstract void init(Activity activity, int orientation, String appid);

	/**
	 * 调用支付接口。
	 * <p>
	 * 若SDK未初始化时提示：请先初始化SDK
	 * 
	 * 若未设置回调函数，提示后直接返回
	 * 
	 * @param activity
	 * @param cpOrder 商户CP参数
	 * @param mOrderCallback 设置回调函数
	 */
	public abstract void startPay(Activity activity, String cpOrder,
							  IPayResultCallback mOrderCallback);


	/**
	 * 获取渠道值
	 */
	public abstract String getAcid();
}
