/*
 * Encrypts a string for sending by joining its digest, a '#' and the text, encrypting that with a
 * newly generated AES key, and encrypting the AES key with the abs RSA public key from RSAConfig.
 * encrypt returns both Base64 texts in a map. decrypt reuses the AES key kept by the last encrypt
 * on the same instance, so encrypt must run first.
 */
package com.melsavan.interfaces.Cryptor;

import android.util.Base64;

import com.melsavan.utils.AesHelper;
import com.melsavan.utils.DigestUtil;
import com.melsavan.utils.RSAHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用AES加密内容、RSA公钥加密AES密钥的加解密实现
 * 
 *
 */
public class ABSCryptor implements Cryptor {

	public final static String RSA_DATA = "RSA_DATA";
	public final static String AES_DATA = "AES_DATA";
	public final static String DEFAULT_CHAR_SET = "UTF-8";
	/**
	 * Separates digest and text, so the encrypted payload reads digest#text.
	 */
	public final static char SPLIT = '#';

	/**
	 * The AES key of the last encrypt: the server answers that request with it.
	 */
	private String aes_secret;
	

	@Override
	public Map encrypt(String plainValues) {
		try {
			// 原始值的hash值
			final String md5Digest = DigestUtil.digest(plainValues);			
			// hash值 + 分隔符 + 原始值
			final String hashPlainValues = new StringBuilder().append(md5Digest)
					.append(SPLIT).append(plainValues).toString();

			// AES加密后的信息
			String aes_cipherInfo = null;

			// AES密钥
			aes_secret = AesHelper.generateKey();

			// 使用AES密钥对拼接后的值加密
			final byte[] aes_contentCipher = AesHelper.encrypt(
					hashPlainValues.getBytes(), aes_secret.getBytes());


			// NO_WRAP keeps the Base64 text free of line breaks; decrypt decodes with the same
			// flag.
			aes_cipherInfo = Base64.encodeToString(aes_contentCipher, Base64.NO_WRAP);

			// rsa加密后的信息
			String rsa_cipherInfo = null;
			// 使用RSA公钥对AES密钥进行加密
			rsa_cipherInfo = RSAHelper.encryptByPublicKey(aes_secret,
					RSAConfig.instance().getPublicKey_abs());


			// 保存加密值
			final Map cryptoInfo = new HashMap();
			cryptoInfo.put(AES_DATA, aes_cipherInfo);
			cryptoInfo.put(RSA_DATA, rsa_cipherInfo);

			return cryptoInfo;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any failure, so callers get null instead of a map.
		return null;
	}

	@Override
	public String decrypt(String cipherValues) {
		
		String plainValues = null;

		// AES密钥
		final byte[] aes_secretBytes = aes_secret.getBytes();
		
		final byte[] cipherBytes = Base64.decode(cipherValues, Base64.NO_WRAP);

		try {
			// 使用AES密钥对密文进行解密
			plainValues = new String(
					AesHelper.decrypt(cipherBytes, aes_secretBytes));

		} catch (Exception e) {
			// A failed decryption is printed and leaves plainValues null, which is returned.
			e.printStackTrace();
		}

		return plainValues;
	}
	
}
