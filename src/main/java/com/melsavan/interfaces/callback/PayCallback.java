package com.melsavan.interfaces.callback;

import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.View_Schema;

/**
 * Listener for the stages of an order and its payment: in progress, success, failure,
 * cancellation, the order outcome and a query of an earlier payment. Each reports account, pay
 * type, status or error details, some with a View_Schema. updateOrderID and update pass along a
 * new order id or an in-progress state.
 */
public interface PayCallback {
    public void onPaying(String priOrderId, View_Schema view);

    public void onPaySuccess(String priAccount, String payType, String orderstatus, View_Schema view);

    public void onPayFail(String priAccount, String payType, String orderstatus, int error_code, String error_info, View_Schema view);

    public void onOrderFail(String paytype, String priaccount, String orderId, int error_code, String errDes, Object... params);
    
    public void OnorderSuccess();
    
    public void onPayCancel(int paytype);
    
    public void onQueryPrev(String priAccount, String payType, String orderstatus, Paytype_Schema payDes, int error_code, String error_info);
    
    public void updateOrderID(String orderid);

	/**
	 * 更新支付中的状态
	 * @param pay_type 支付状态
	 */
	public void update(int pay_type);
}
