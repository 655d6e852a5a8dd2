/*
 * Generates text keys and uses one cipher setup for both directions; callers turn the key string
 * into bytes before passing it to encrypt or decrypt. A new Cipher is made on each call, so no
 * cipher state is shared between calls or threads.
 */
package com.melsavan.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in ECB mode with PKCS5 padding: the protocol carries no IV.
 */
public class AesHelper {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * A new key each call: 16 ASCII characters, so its bytes are a 128-bit key.
	 */
	public static String generateKey() {
		// A new SecureRandom per call, seeded by the platform, so each key is drawn independently.
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++)
			sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
		return sb.toString();
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] crypt(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// A key that is not 16, 24 or 32 bytes long fails here with InvalidKeyException.
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		// PKCS5 padding rounds up to whole 16-byte blocks and always adds at least one byte: 20
		// bytes encrypt to 32, and 16 bytes also encrypt to 32. Decrypting with a wrong key
		// usually fails with BadPaddingException.
		return cipher.doFinal(data);
	}
}
