/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the result as hex text.
 */
package com.quavivex.common.utils;

import java.security.MessageDigest;

public class Sha1Util {

	/**
	 * 字符串(UTF-8)的SHA-1摘要, 40位小写十六进制
	 */
	public static String getSha1(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
			sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
