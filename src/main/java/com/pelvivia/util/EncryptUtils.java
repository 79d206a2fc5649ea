/*
 * Scrambles a string by XORing its bytes, taken in the platform default charset, with the
 * characters of the string GetMD5.Md5 returns for the key, then Base64-encodes the result.
 */
package com.pelvivia.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 编码工具类
 */
public class EncryptUtils {

    /**
     * 加密：用key的MD5与src逐字节异或后Base64编码
     */
    public static String strCode(String key, String src) {
        String encode;
        key = GetMD5.Md5(key);
        byte[] origByte = src.getBytes();
        int toInt;
        byte[] ret = new byte[origByte.length];

        int keyLen = key.length();
        int origLen = origByte.length;

        for (int i = 0; i < origLen; i++) {
            // The key repeats cyclically: if the key string has 32 characters, byte index 32
            // reuses character 0 and index 33 character 1.
            toInt = origByte[i] ^ key.charAt(i % keyLen);
            ret[i] = (byte) toInt;
        }

        try {
            // Base64.DEFAULT wraps long output and adds line breaks, so the result contains
            // newlines.
            encode = new String(Base64.encode(ret, Base64.DEFAULT), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encode = null;
        }
        return encode;
    }
}
