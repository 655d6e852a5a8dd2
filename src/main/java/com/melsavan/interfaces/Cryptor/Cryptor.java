package com.melsavan.interfaces.Cryptor;

import java.util.Map;

/**
 * encrypt returns a map of parts, while decrypt takes one cipher string.
 */
public interface Cryptor {

	/**
	 * 加密
	 * 
	 * @param plainValues
	 *            需要加密的原始值
	 * @return 加密后的值
	 */
	public Map encrypt(String plainValues);

	/**
	 * 解密
	 * 
	 * @param cipherValues
	 *            需要解密的密文
	 * @return 解密后的值
	 */
	public String decrypt(String cipherValues);

}
