/*
 * Serves as the serializable base for terminal messages. Subclasses carry a terminal id and a
 * msgtype code, and each builds its own JSON through getJSONObject.
 */
package com.melsavan.interfaces.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInfo implements Serializable {
	private static final long serialVersionUID = 3778360160222352420L;
	//终端号
	public String terminalid;
	//信息类型
	//终端参数硬件
	public static final int MSGTYPE_TERMIAL_HARD = 0x00;
	//终端参数软件
	public static final int MSGTYPE_TERMIAL_SOFT = 0x01;
	//应用参数
	public static final int MSGTYPE_APP = 0x02;
	//交易信息
	public static final int MSGTYPE_TRANS = 0x03;
	//事件
	public static final int MSGTYPE_EVENT = 0x04;
	
	/**
	 * Holds a MSGTYPE_ code, 0x00 to 0x04 here; the public field is not range-checked.
	 */
	public int msgtype;

	/**
	 * 返回jsonObject，固定数据放入。
	 * @throws JSONException
	 */
	public abstract JSONObject getJSONObject() throws JSONException;
	
}
