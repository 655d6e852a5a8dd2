/*
 * Holds the order id, pay parameter, channel code, charge flag and pay info of one payment as a
 * serializable bean, with plain accessors and no validation. charge starts false.
 */
package com.melsavan.interfaces.bean;

import java.io.Serializable;

public class OpenIdInfoBean implements Serializable {

	private static final long serialVersionUID =1L;
	
	private String orderID;
	private String payParam;
	/**
	 * payChannel is an Integer, so it reads null rather than 0 until setPayChannel is called.
	 */
	private Integer payChannel;
	private boolean charge = false;
	private String payInfo;
	
	public String getOrderID() {
		return orderID;
	}
	
	public Integer getPayChannel() {
		return payChannel;
	}
	
	public String getPayInfo() {
		return payInfo;
	}
	
	public String getPayParam() {
		return payParam;
	}
	
	public boolean isCharge() {
		return charge;
	}

	public void setCharge(boolean isCharge) {
		charge = isCharge;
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


	
	@Override
	public String toString() {
		return "PayInfoBean [orderID=" + orderID + ", payParam=" + payParam
				+ ", payChannel=" + payChannel + ", charge=" + charge
				+ ", payInfo=" + payInfo + "]";
	}
}
