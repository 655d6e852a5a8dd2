/*
 * Turns a plain password into the protocol's prefixed RSA form, using the password public key
 * RSAConfig holds and RSAHelper for the encryption.
 */
package com.melsavan.interfaces.Cryptor;

import com.melsavan.utils.Logger;
import com.melsavan.utils.RSAHelper;

/**
 * 密码加密工具类
 * 
 *
 */
public class PwdCryptor
{
	
	/**
	 * 使用公钥加密密码
	 * @return 加上前缀的加密结果
	 */
	public static String encodePwd(String pwd){
		// The key is fetched on every call, so a key replaced in RSAConfig applies to the next
		// password.
		String pub = RSAConfig.instance().getPublicKey_pwd();
		String rsaPwd = "";
		try{
			rsaPwd = RSAHelper.encryptByPublicKey(pwd, pub);
		}catch(Exception ex){
			// Any failure, a bad key or a null pwd included, is printed and logged but not thrown,
			// which leaves rsaPwd empty.
			ex.printStackTrace();
			Logger.log(ex.toString());
		}
		// The result always starts with "!!0002". If RSA encryption fails, only that prefix is
		// returned.
		StringBuilder cipherData = new StringBuilder().append("!!")
				.append("0002").append(rsaPwd);
		
		return cipherData.toString();
	}

}
