/*
 * Scrambles a string by XOR-ing its bytes with a repeating key from GetMD5.Md5, then returns the
 * bytes as Base64 text.
 */
package com.alneria.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncryptUtils {

	public static String strCode(String originString) {
		String encode = null;
		String myKey = GetMD5.Md5("");
		String mima = originString;
		// Uses the platform's default charset.
		byte[] miArray = mima.getBytes();
		byte[] xArray = new byte[miArray.length];
		int length = myKey.length();
		int xLen = miArray.length;
		for (int i = 0; i < xLen; i++) {
			// Byte i pairs with key character i modulo the key length.
			int position = i % length;
			byte mi = miArray[i];
			xArray[i] = (byte) (myKey.charAt(position) ^ mi);
		}
		try {
			// Returns null if UTF-8 is unsupported.
			encode = new String(Base64.encode(xArray, Base64.DEFAULT), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encode;
	}

}
