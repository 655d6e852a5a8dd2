/*
 * Plain serializable holder for an order reply. It carries a return code, error message, order ID,
 * pay parameter, child pay channel, a pay-info JSON string and a view schema. Callers fill and
 * read these through setters and getters. Nothing here parses JSON.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.protocol.schemas.View_Schema;

import java.io.Serializable;

/**
 * 
 * 获取订单信息response
 * 
 */
public class OrderMsgResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回码 */
	public int RetCode = -1;
	/** 错误信息 */
	public String ErrorMsg = "";
	/** 订单id */
	public String OrderID;
	/** 付费参数id */
	public String PayParam;
	/** 付费频道 */
	public Integer PayChannel_child;
	/** 付费信息json字符串 */
	public String PayInfo;

	/**
	 * The only field that toString leaves out.
	 */
	public View_Schema view_Schema;

	public View_Schema getView_Schema() {
		return view_Schema;
	}

	public void setView_Schema(View_Schema view_Schema) {
		this.view_Schema = view_Schema;
	}

	public int getRetCode() {
		return RetCode;
	}

	public void setRetCode(int retCode) {
		RetCode = retCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getPayParam() {
		return PayParam;
	}

	public void setPayParam(String payParam) {
		PayParam = payParam;
	}

	/**
	 * Boxed Integer, so this returns null until setPayChannel_child stores a value.
	 */
	public Integer getPayChannel_child() {
		return PayChannel_child;
	}

	public void setPayChannel_child(Integer payChannel_child) {
		PayChannel_child = payChannel_child;
	}

	public String getPayInfo() {
		return PayInfo;
	}

	public void setPayInfo(String payInfo) {
		PayInfo = payInfo;
	}

	/**
	 * Prints every field except view_Schema. PayChannel_child appears under the label PayChannel.
	 */
	@Override
	public String toString() {
		return "OrderMsgResponse [ErrorMsg=" + ErrorMsg + ", OrderID="
				+ OrderID + ", PayParam=" + PayParam + ", PayChannel="
				+ PayChannel_child + ", RetCode=" + RetCode + ", PayInfo="
				+ PayInfo + "]";
	}

}
