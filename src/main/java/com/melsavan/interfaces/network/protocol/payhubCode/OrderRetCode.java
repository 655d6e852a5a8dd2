/*
 * Return codes for order responses, to be compared against a header's RetCode. Negative values are
 * local codes, with -1 matching the header's default RetCode, and zero is success.
 */
package com.melsavan.interfaces.network.protocol.payhubCode;

/**
 * Many names match QueryRetCode values, but not all: ORDER_DONT_EXIST is 4101 here and 6902 there,
 * so check a code against the class for the call that produced it.
 */
public class OrderRetCode {
    public static final int RETCODE_UNNCONNECT = -2;
    /**
     * 本地异常
     */
    public static final int RETCODE_NETWORK_EXCEPTION = -1;
    /**
     * 无回传数据
     */
    public static final int RETCODE_NETWORK_EXCEPTION_NO_RESP = -99;
	/**
	 * 表示本次操作成功
	 * */
	public static final int SUCCESS = 0;
	/**
	 * 订单不存在
	 * */
	public static final int ORDER_DONT_EXIST = 4101;
	/**
	 * 支付密码或银行卡信息错误
	 * */
	public static final int PASSWD_OR_CARD_INVALID = 6700;
	/**
	 * 不支持该支付方式
	 * */
	public static final int DONT_SUPPORT_PAYTYPE = 6010;
	/**
	 * 交易进行中
	 * */
	public static final int ORDER_DEALING = 6111;
	/**
	 * 交易流水号重复
	 * */
	public static final int CARD_ORDER_REPEAT_ERROR = 305;
	/**
	 * 卡密被使用
	 * */
	public static final int CARD_USING = 309;
	/**
	 * 系统错误
	 * */
	public static final int SYSTEM_ERROR = 1000;
	/**
	 * 订单成功
	 * */
	public static final int ORDER_SUCCESS = 6110;
	/**
	 * Several names share one value: 6010 is also DONT_SUPPORT_PAYTYPE. A returned code cannot
	 * tell these names apart, and a switch may list only one of them.
	 */
	public static final int GATEWAY_EXCEPTION = 6010;
	public static final int GATEWAY_ERROR = 6010;
	/**
	 * The four 1001 names below are one code, as are the three 6707 names.
	 */
	public static final int COMMAND_FORMAT_ERROR = 1001;
	public static final int COMMAND_ID_DONT_EXIST = 1001;
	public static final int DATA_DECIPHER_ERROR = 1001;
	public static final int DATA_SIGN_ERROR = 1001;
	public static final int CHARGE_PRIVATEKEY = 1009;
	public static final int CARD_DENOMINATION_OR_PASSWD_DIFFER = 6701;
	public static final int CARD_INVALID = 6707;
	public static final int CARD_USED = 6707;
	public static final int CARD_FREEZE = 6707;

	/**
	 * 不支持该卡名、面值
	 * */
	public static final int NONSUPPORT_CARDTYPE_OR_DENOMINATION = 6702;
	public static final int CARD_PASSWORD_REUSE_ERROR = 6703;
	public static final int CARD_COMMIT_FREQUENTLY = 6705;
	public static final int CARD_IN_ONE_DAY_SERIES_COMMIT_ERROR = 6706;
	public static final int CARDTYPE_OR_DENOMINATION = 6708;
	/**
	 * 重建token
	 * */
	public static final int REBUILD_TOKEN = 2020;
	/**
	 * 订单参数异常
	 * */
	public static final int PAYPARAM_EXT_ERROR = 6000;
	/**
	 * 绑卡已过期重新绑卡
	 * */
	public static final int BINDCARD_EXPIRE_REPAY = 6420;
	public static final int BINDCARD_DONT_SUPPORT_TRUST_REPAY = 6421;
	/**
	 * 预付卡/虚拟账户卡余额不足，可充值其他卡进行支付
	 * */
	public static final int INSUFFICIENT_CARDBALANCE__PREPAID_VIRTUALACCOUNT = 6903;
	/**
	 * 操作频繁
	 * */
	public static final int OPERATION_FREQUENT = 1010;
}
