/*
 * Holds the payment details of one order as a serializable bean: order id, pay parameter, channel
 * code and sub-channel, charge flag, pay info, minimum pay fee, fee id, ignore-last value, pay
 * password and a View_Schema. Every field is set and read through plain accessors with no
 * validation.
 */
package com.melsavan.interfaces.bean;

import com.melsavan.interfaces.network.protocol.schemas.View_Schema;

import java.io.Serializable;

public class PayInfoBean implements Serializable {

	private static final long serialVersionUID =1L;
	
	private String orderID;
	private String payParam;
	private Integer payChannel;
	/**
	 * charge starts false and IgnoreLast starts at 0; the object fields start null and Minpayfee
	 * at 0 until set.
	 */
	private boolean charge = false;
	private String payInfo;
	private int Minpayfee;
	private String FeeID;
	private int IgnoreLast = 0;
	private String payPwd;

	public String getFeeID() {
		return FeeID;
	}
	public int getIgnoreLast() {
		return IgnoreLast;
	}
	public int getMinpayfee() {
		return Minpayfee;
	}
	
	public String getOrderID() {
		return orderID;
	}
	
	public Integer getPayChannel() {
		return payChannel;
	}
	
	private Integer payChannel_child;
	
	public int getPayChannel_child() {
		return payChannel_child;
	}
	
	
	public void setPayChannel_child(int payChannel_child) {
		this.payChannel_child = payChannel_child;
	}
	public String getPayInfo() {
		return payInfo;
	}
	
	public String getPayParam() {
		return payParam;
	}
	
	/**
	 * Stored by reference, so a caller that changes the schema after setView_Schema sees the
	 * change here too.
	 */
	private View_Schema view_Schema;
	public View_Schema getView_Schema() {
		return view_Schema;
	}
	
	public void setView_Schema(View_Schema view_Schema) {
		this.view_Schema = view_Schema;
	}
	
	public boolean isCharge() {
		return charge;
	}

	public void setCharge(boolean isCharge) {
		charge = isCharge;
	}
	
	public void setFeeID(String feeID) {
		FeeID = feeID;
	}
	
	public void setIgnoreLast(int ignoreLast) {
		IgnoreLast = ignoreLast;
	}
	
	public void setMinpayfee(int minpayfee) {
		Minpayfee = minpayfee;
	}
	
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	
	public void setPayChannel(Integer payChannel) {
		this.payChannel = payChannel;
	}
	
	public void setPayInfo(String info) {
		this.payInfo = info;
	}

	public void setPayParam(String payParam) {
		this.payParam = payParam;
	}


	public String getPayPwd() {
		return payPwd;
	}
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	
	/**
	 * Prints only orderID, payParam, payChannel, charge and payInfo. The fee fields, sub-channel,
	 * password and view schema are left out.
	 */
	@Override
	public String toString() {
		return "PayInfoBean [orderID=" + orderID + ", payParam=" + payParam
				+ ", payChannel=" + payChannel + ", charge=" + charge
				+ ", payInfo=" + payInfo + "]";
	}
}
