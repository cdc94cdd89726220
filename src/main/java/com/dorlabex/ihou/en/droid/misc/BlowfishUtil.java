/*
 * Encrypts a string with Blowfish in CBC mode with PKCS5 padding, using a fixed eight-byte IV, and
 * returns the result as lowercase hex. PlayHistoryTest decrypts the end URL's hash with the same
 * settings and the score as key, which shows how the hash is made.
 */
package com.dorlabex.ihou.en.droid.misc;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishUtil {

	/** 固定の初期化ベクトル (8 バイト) */
	private static final byte[] IV = new byte[8];

	/**
	 * key を鍵として src を Blowfish/CBC/PKCS5Padding で暗号化し、小文字の16進文字列で返す
	 */
	public static String encrypt(String src, String key) throws InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
		Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
		// The key is the UTF-8 bytes of the given string, such as "34" for a score of 34.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish"),
				new IvParameterSpec(IV));
		StringBuilder sb = new StringBuilder();
		// Padding rounds up to whole 8-byte blocks, always adding at least one byte: 32 bytes in
		// give 40 bytes out, or 80 hex characters.
		for (byte b : cipher.doFinal(src.getBytes("UTF-8"))) {
			// The & 0xff removes sign extension, and %02x keeps the leading zero, so each byte is
			// exactly two characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
