/*
 * Integer result codes for account calls: 0 for success, positive error codes, and negative codes
 * for network failures.
 */
package com.melsavan.interfaces.paycode;

/**
 * 注册返回码
 *
 */
public class OpenIDRetCode {
    /**
     * 返回成功
     */
    public static final int SUCCESS = 0;

    public static final int ACCOUNT_INVALID = 2000;
    public static final int PASSWORD_INVALID = 2002;
    public static final int CODE_MISS_PARAMER = 2004;
    /**
     * DC_INVALID and DC_EXPIRED are both 2010, so a code cannot tell them apart, and they cannot
     * both label cases of one switch.
     */
    public static final int DC_INVALID = 2010;
    public static final int DC_EXPIRED = 2010;

    /**
     * 网络异常
     */
    public static final int RETCODE_UNNCONNECT = -2;
    /**
     * 网络异常
     */
    public static final int RETCODE_NETWORK_EXCEPTION = -1;
    /**
     * 网络请求异常 无请求结果
     */
    public static final int RETCODE_NETWORK_EXCEPTION_NO_RESP = -99;
}
