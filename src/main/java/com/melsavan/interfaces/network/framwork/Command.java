/*
 * Constant command ids for the payment protocol's messages, one request id and one response id per
 * operation. Each response id equals its request id plus 8000: login 11 is answered by 8011, and
 * element check 801 by 8801.
 */
package com.melsavan.interfaces.network.framwork;

public class Command {
    /**
     * 公钥更新
     */
    public static final int KeyUpdateResp = 8001;

    /**
     * 要素校验
     */
    public static final int ElementCheckReq = 801;
    /**
     * Ids 801 to 804 form a three-digit group, so their responses fall in the 88xx range.
     */
    public static final int ElementCheckResp = 8801;

    /**
     * 获取验证码
     */
    public static final int GetVerifyCodeReq = 802;
    public static final int GetVerifyCodeResp = 8802;

    /**
     * 免密支付结果查询
     */
    public static final int OneClickPayQueryResultReq = 803;
    public static final int OneClickPayQueryResultResp = 8803;

    /**
     * 银行列表查询
     */
    public static final int QueryBankListReq = 804;
    public static final int QueryBankListResp = 8804;

    /**
     * 登录
     */
    public static final int LoginReq = 11;
    public static final int LoginResp = 8011;

    /**
     * 注册
     */
    public static final int RegisterReq = 12;
    public static final int RegisterResp = 8012;

    /**
     * 开启会话
     */
    public static final int BegsessionReq = 21;
    public static final int BegsessionResp = 8021;

    /**
     * 帐户变更
     */
    public static final int AccountChgReq = 23;
    public static final int AccountChgResp = 8023;

    /**
     * 结束会话
     */
    public static final int EndSessionReq = 22;
    /**
     * Keep ids unique when adding one, since they are not listed in numeric order: EndSession 22
     * follows AccountChg 23, and SetAccountInfo 27 follows PaypwdCheck 28.
     */
    public static final int EndSessionResp = 8022;

    /**
     * 下单请求命令
     */
    public static final int OrderReq = 24;
    public static final int OrderResp = 8024;

    /**
     * 查询结果
     */
    public static final int QueryResultReq = 25;
    public static final int QueryResultResp = 8025;

    /**
     * 交易支付密码校验
     */
    public static final int PaypwdCheckReq = 28;
    public static final int PaypwdCheckResp = 8028;

    /**
     * 设置帐户信息
     */
    public static final int SetAccountInfoReq = 27;
    public static final int SetAccountInfoResp = 8027;

    /**
     * 开启会话卡支付
     */
    public static final int BeginSessionCardPayReq = 41;
    /**
     * Card pay sessions use 41, apart from the 2x session group; the response follows the same
     * plus-8000 rule at 8041.
     */
    public static final int BeginSessionCardPayResp = 8041;
}
