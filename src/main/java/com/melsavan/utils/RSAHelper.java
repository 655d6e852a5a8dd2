/*
 * Parses the key and sets up a new cipher on each call, so nothing is cached or shared between
 * calls.
 */
package com.melsavan.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding, named in full: plain "RSA" means no padding on Android.
 */
public class RSAHelper {

	/**
	 * @param publicKey Base64 X.509 (SubjectPublicKeyInfo) key
	 * @return the UTF-8 bytes of data, encrypted, as Base64 on one line
	 */
	public static String encryptByPublicKey(String data, String publicKey) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
		// PKCS#1 v1.5 limits input to the key size in bytes minus 11, which is 245 bytes for a
		// 2048-bit key. Its random padding makes two encryptions of the same text differ.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// The encrypted block is as long as the key: 256 bytes for a 2048-bit key, which becomes
		// 344 Base64 characters.
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
