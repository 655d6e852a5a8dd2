package com.melsavan.interfaces.callback;

import android.os.Handler;

import com.melsavan.interfaces.network.protocol.response.QueryRsp;
import com.melsavan.utils.Logger;

/**
 * Abstract listener for the steps of a payment flow: pre-pay and pre-order, paying, success or
 * failure, querying the result, and the order outcome. Every hook except onPay is abstract, so a
 * concrete subclass must implement all of them.
 */
public abstract class PayhubCallback {

    private static final String TAG = "PayhubCallback";
    
    /**
     * 预请求
     */
    public abstract void onPrePay();
    
    public abstract void onPreOrder();
    
    /**
     * 支付，结果需要在上层activity处理
     */
    public void onPay(Handler paydataHandler){
    	// The default only logs and leaves the Handler untouched, so a subclass that needs the
    	// payment result must override this.
    	Logger.info("onPay(Handler),支付结果需要在上层activity处理");
    }

    /**
     * 支付成功
     */
    public abstract void onPaySuccess(String paytype, Integer pay_time);
    
    /**
     * 支付失败
     */
    public abstract void onPayFail(int step, String message);
    
    /**
     * 查询支付结果之前回调
     */
    public abstract void onPreQueryPayResult();
    
    /**
     * 订单成功
     */
    public abstract void onOrderSuccess(String order_id, String paytype, Integer pay_time);

    /**
     * 订单失败
     */
    public abstract void onOrderFail(int mcode_error, String message, Object... subject);

    /**
     * 查询支付结果成功
     */
    public abstract void onQueryPayResultSuccess(QueryRsp rsp);


    /**
     * 查询支付结果失败
     */
    public abstract void onQueryPayResultFail(int mcode, String message, Object... subject); 
}
