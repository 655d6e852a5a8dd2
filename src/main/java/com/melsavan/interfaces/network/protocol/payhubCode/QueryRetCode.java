/*
 * Return codes for result query responses, mostly the same numbers as OrderRetCode, with a few of
 * their own. Negative values are local and zero is success; 6900, 6901 and 6904 appear only here.
 */
package com.melsavan.interfaces.network.protocol.payhubCode;

public class QueryRetCode {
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
     */
    public static final int SUCCESS = 0;

    public static final int PASSWD_OR_CARD_INVALID = 6700;
    /* 网关错误 */
    public static final int GATEWAY_ERROR = 6010;
    /**
     * GATEWAY_ERROR and GATEWAY_EXCEPTION are both 6010, and the names below share 1001 and 6707
     * the same way, so a returned code cannot tell these names apart.
     */
    public static final int GATEWAY_EXCEPTION = 6010;
    public static final int COMMAND_ID_DONT_EXIST = 1001;
    public static final int DATA_DECIPHER_ERROR = 1001;
    public static final int DATA_SIGN_ERROR = 1001;
    public static final int COMMAND_FORMAT_ERROR = 1001;
    public static final int CHARGE_PRIVATEKEY = 1009;
    public static final int CARD_DENOMINATION_OR_PASSWD_DIFFER = 6701;
    public static final int CARD_INVALID = 6707;
    public static final int CARD_USED = 6707;
    public static final int CARD_FREEZE = 6707;
    /**不支持该卡名、面值*/
    public static final int NONSUPPORT_CARDTYPE_OR_DENOMINATION = 6702;
    public static final int CARD_PASSWORD_REUSE_ERROR = 6703;
    public static final int CARD_COMMIT_FREQUENTLY = 6705;
    public static final int CARD_IN_ONE_DAY_SERIES_COMMIT_ERROR = 6706;
    public static final int CARDTYPE_OR_DENOMINATION = 6708;
    public static final int INSUFFICIENT_CARDBALANCE__PREPAID_VIRTUALACCOUNT = 6903;/* 预付卡/虚拟账户卡余额不足，可充值其他卡进行支付 */
    public static final int BINDCARD_EXPIRE_REPAY = 6420;
    public static final int CARD_ORDER_REPEAT_ERROR = 305;
    public static final int CARD_USING = 309;
    public static final int OPERATION_FREQUENT = 1010;/* 操作频繁 */
    /**
     * Distinct from OrderRetCode.ORDER_DEALING, which is 6111.
     */
    public static final int PAY_DEALING = 6900;
public static final int PAYEXECEPTION_EXIT_APP = 6901;
    /**
     * Differs from OrderRetCode.ORDER_DONT_EXIST, which is 4101.
     */
    public static final int ORDER_DONT_EXIST = 6902;
    /* 未支付 */
    public static final int Code_NoPay = 6904;

}
