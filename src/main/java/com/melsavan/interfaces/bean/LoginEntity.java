/*
 * Holds the state of one login or registration flow as a serializable bean. It keeps user name,
 * password, SMS code, token and a registration-source code, plus flags for login mode, account
 * switching, showing registration, allowing back, payment success and an occupied phone. Every
 * member is a plain getter or setter with no validation.
 */
package com.melsavan.interfaces.bean;

import java.io.Serializable;

public class LoginEntity implements Serializable{
	private static final long serialVersionUID = 3778360160222352420L;
	private String userName;
	private String password;
	/**
	 * isLogin starts true and every other flag starts false.
	 */
	private boolean isLogin = true;
	private boolean isAccountSw;
	private String smsCode;
	private String token;
	private boolean isShowReg;
	private boolean isCanBack;
	private boolean isPaySuccess;
	private boolean isPhoneOccupied;
	/**regType 取值
	 * 0 表示通过快付手机端进来注册
	 * 1 表示通过跳转进来注册（充值成功后）
	 * 2 表示通过baidu注册
	 * 3 表示通过正常用户注册（ChargeActivity）
	 */
	private Integer RegType = REG_TYPE_FROM_NORMAL;

	public static final int REG_TYPE_FROM_KUAIFU_MOBILE = 0;
	public static final int REG_TYPE_FROM_PAY_SUCCESS = 1;               
	public static final int REG_TYPE_FROM_BAIDU = 2;
	public static final int REG_TYPE_FROM_NORMAL = 3;
	/**
	 * REG_TYPE_FROM_WIND_CONTROL (4) goes past the four values listed above. setRegType accepts
	 * any int without checking it against these constants.
	 */
	public static final int REG_TYPE_FROM_WIND_CONTROL = 4;

	public String getPassword() {
		return password;
	}

	public int getRegType() {
		return RegType;
	}

	
	public String getSmsCode() {
		return smsCode;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isAccountSw(){
		return isAccountSw;
	}
	
	public boolean isCanBack() {
		return isCanBack;
	}

	public boolean isLogin() {
		return isLogin;
	}
	
	public boolean isPaySuccess() {
		return isPaySuccess;
	}
	
	public boolean isPhoneOccupied() {
		return isPhoneOccupied;
	}
	public boolean isShowReg() {
		return isShowReg;
	}

	

	public void setCanBack(boolean isCanBack) {
		this.isCanBack = isCanBack;
	}

	public void setIsAccountSw(boolean isAcc){
		isAccountSw = isAcc;
	}
	
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setPaySuccess(boolean isPaySuccess) {
		this.isPaySuccess = isPaySuccess;
	}

	public void setPhoneOccupied(boolean phoneOccupied) {
		this.isPhoneOccupied = phoneOccupied;
	}

	public void setRegType(int regType) {
		RegType = regType;
	}
	
	public void setShowReg(boolean isShowReg) {
		this.isShowReg = isShowReg;
	}
	
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
