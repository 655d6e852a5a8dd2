/*
 * Integer result codes for payment outcomes. 0 means success, and negative values mark states such
 * as failure, cancel, staying on the current screen or plugin update. Positive values cover order,
 * merchant, product and bank-card errors. Many names carry a number that differs from the value,
 * and several constants share one value, so a received code can match more than one name.
 */
package com.melsavan.interfaces.paycode;

/**
 *
 * 支付返回码
 */
public class PayRetCode {
    /**
     * 支付成功
     */
    public static final int PAY_SUCCEED = 0;
    /**
     * 支付失败
     */
    public static final int PAY_FAIL = -100;
    /**
     * 支付取消
     */
    public static final int PAY_CANCEL = -101;
    /**
     * 支付取消
     */
    public static final int PAY_CANCEL_QUERY = -1010;
    /**
     * 留在当前界面
     */
    public static final int STAY_CURRENT_UI = -102;


    /**
     * STAY_CURRENT_UI1 (-112) is a separate value from STAY_CURRENT_UI (-102), so the two have to
     * be checked separately.
     */
    public static final int STAY_CURRENT_UI1 = -112;
    /**
     * 让用户展示结果弹出框
     */
    public static final int USER_SHOW_CONFIRMDLG = -103;
    /**
     * 不支持的支付类型
     */
    public static final int DONT_SUPPORT_PAYTYPE = -104;
    /**
     * 插件更新
     */
    public static final int PLUGIN_UPDATE = -105;

    /**
     * A positive 9876 sits among the negative outcome codes and clashes with no other value in
     * this class.
     */
    public static final int PAY_OR_CHARGE = 9876;

    /**
     *
     * 订单信息错误
     */
    public final static int PAY_ERROR_110 = 1010;
    /**
     * The suffix is not the value: PAY_ERROR_500 is 4210. PAY_ERROR_501 and 502 share 4230, and
     * 503 through 506 all share 4240, so these errors cannot be told apart by code.
     */
    public final static int PAY_ERROR_500 = 4210;
    /**
     * 签名错误
     */
    public final static int PAY_ERROR_501 = 4230;
    /**
     * 签名为空
     */
    public final static int PAY_ERROR_502 = 4230;
    /**
     * 商户不存在
     */
    public final static int PAY_ERROR_503 = 4240;
    /**
     * 商户被冻结
     */
    public final static int PAY_ERROR_504 = 4240;
    /**
     * 交易类型不存在
     */
    public final static int PAY_ERROR_505 = 4240;
    /**
     * 用户终端为空
     */
    public final static int PAY_ERROR_506 = 4240;
    /**
     * 交易失效
     */
    public final static int PAY_ERROR_507 = 4100;
    /**
     * PAY_ERROR_508 (4112) sits beside 4111 for PAY_ERROR_516 and 4101 for PAY_ERROR_515. In
     * contrast, the constants ending in 511, 338, 339 and 123 use their suffix as the value.
     */
    public final static int PAY_ERROR_508 = 4112;
    /**
     * 虚拟币不足
     */
    public final static int PAY_ERROR_511 = 511;
    /**
     * 金额与商品支付金额不匹配
     */
    public final static int PAY_ERROR_515 = 4101;
    /**
     * 商品编号不存在
     */
    public final static int PAY_ERROR_516 = 4111;
    /**
     * 商品编号不能为空
     */
    public final static int PAY_ERROR_518 = 4102;
    /**
     * 二次支付的订单状态不合法
     */
    public final static int PAY_ERROR_2010 = 2010;
    /**
     * 二次支付的用户不一致
     */
    public final static int PAY_ERROR_2020 = 2020;

    /**
     *  过期的绑定的银行卡
     */
    public final static int OVERDUE_BINDED_CARD_320 = 6420;
    /**
     * 余额不够，无法扣款
     */
    public final static int UNENOUGH_BALANCE_IN_CARD_317 = 6903;
    /**
     *  无法从银行卡中扣款
     */
    public final static int CANT_DEDUCT_FROM_CARD_321 = 6421;
    /**
     * 订单正与银行交易，请稍候...
     */
    public final static int ORDER_IN_BUSSINESS_322 = 6900;
    /**
     * 该卡在银行中心已经过期
     */
    public final static int OVERDUE_OF_CARD_330 = 6999;
    /**
     * 该支付通道不支持WAP方式
     */
    public final static int UNSPPORT_NETWORK_PAYMENT_332 = 6999;
    /**
     *  该卡即将过期，请停止支付
     */
    public final static int ILLEAL_STATUS_OF_CARD_331 = 6999;

    /**
     * 该卡今日支付金额超限
     */
    public final static int OVERFLOW_PAYMENT_LIMIT_OF_THIS_CARD_TODAY_335 = 6252;

    /**
     * 该卡当月支付金额超限 6253
     */
    public final static int OVERFLOW_PAYMENT_LIMIT_OF_THIS_CARD_MONTH_337 = 6253;

    /**
     * 该卡今日支付次数超限 6254
     */
    public final static int OVERFLOW_TIMES_LIMIT_OF_THIS_CARD_TODAY_334 = 6254;

    /**
     *  该卡当月支付次数超限 6255
     */
    public final static int OVERFLOW_TIMES_LIMIT_OF_THIS_CARD_MONTH_336 = 6255;

    /**
     * 您所使用的卡在本行中的有效金额超限！ 338
     */
    public final static int OVERFLOW_PAYMENT_LIMIT_OF_THIS_CARD_IN_BANK_338 = 338;

    /**
     * 卡绑定时使用的手机号已更改，请登陆银行网银更新同名卡后进行支付！
     */
    public static final int PHONENUM_OF_BINDED_CARD_HAS_CHANGED_339 = 339;

    /**
     * 一次超过单笔支付最高限额
     */
    public final static int OVERFLOW_PAYMENT_LIMIT_IN_ONE_PAY_340 = 6251;

    /**
     * 超过这家银行单日最高消费次数
     */
    public final static int OVERFLOW_TIMES_LIMIT_IN_ONE_DAY_341 = 6254;

    /**
     * 超过这家银行单日最高消费金额
     */
    public final static int OVERFLOW_PAYMENT_LIMIT_IN_ONE_DAY_342 = 6252;

    /**
     * 超过这家银行单月最高消费次数
     */
    public final static int OVERFLOW_TIMES_LIMIT_IN_ONE_MONTH_343 = 6255;

    /**
     * 超过这家银行单月最高消费金额
     */
    public final static int OVERFLOW_PAYMENT_LIMIT_IN_ONE_MONTH_344 = 6253;

    /**
     * 6410 and 6411 are unique here. In the card limit codes above, constants from the two
     * families pair up on one value: 6252 for 335 and 342, 6253 for 337 and 344, 6254 for 334 and
     * 341, and 6255 for 336 and 343. 6999 is shared by 330, 331 and 332.
     */
    public final static int OVERFLOW_PAYMENT_AND_AUTH_PWD_350 = 6410;

    /**
     * 本次支付授权失败
     */
    public final static int PASSWORD_AUTHED_FAILED_351 = 6411;

    /**
     * Shares 6251 with OVERFLOW_PAYMENT_LIMIT_IN_ONE_PAY_340, so a 6251 response matches both
     * names and a switch can list only one of them.
     */
    public final static int OVERFLOW_BINDING_CARD_LIMIT_333 = 6251;

    /**
     * 超过这家银行最高充值限额
     */
    public final static int OVERFLOW_LIMIT_OF_BANK_123 = 123;

}
