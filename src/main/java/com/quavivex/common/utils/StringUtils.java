/*
 * String checks; a whitespace-only string counts as non-empty here.
 */
package com.quavivex.common.utils;

public class StringUtils {

	/**
	 * null或空串返回true
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
