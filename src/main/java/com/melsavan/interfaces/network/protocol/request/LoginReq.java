/*
 * Builds a login body with type, name and password. Only in the account-switch case does it append
 * terminal information, taken from a class-wide TerminalInfo_Schema created once in the static
 * block.
 */
package com.melsavan.interfaces.network.protocol.request;

import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.interfaces.network.protocol.schemas.TerminalInfo_Schema;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录交易 */
public class LoginReq extends Request {

	/** 登录类型 */
	Integer Type;
	/** 用户名 */
	String LoginName;
	/** 密码 */
	String PassWord;
	/** 是否需要加入终端信息 */
	boolean isAccountSwitch;
	/** 终端信息结构体 */
	static TerminalInfo_Schema terminalInfo;

	static {
		terminalInfo = new TerminalInfo_Schema();
	}

	/**
	 * type is boxed into Type, so LoginType is always written as a number.
	 */
	public LoginReq(int type, String loginName, String password, boolean isAccountSwitch) {

		Type = type;
		LoginName = loginName;
		PassWord = password;
		this.isAccountSwitch = isAccountSwitch;
	}

	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter) {
			blockWriter = new JSONObject();

			try {
				blockWriter.put("LoginType", Type);
				blockWriter.put("LoginName", LoginName);
				blockWriter.put("PassWord", PassWord);

				if (isAccountSwitch) {// 从账号切换进入
					// Terminal info is written into blockWriter, and its return value becomes the
					// body; without the flag, the plain block is used.
					headWriter.put(BODY, terminalInfo
							.writeTo(blockWriter));
				} else {
					headWriter.put(BODY, blockWriter);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return headWriter;
	}

}
