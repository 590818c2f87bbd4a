/*
 * Formats dates with a new SimpleDateFormat on each call, using the default locale and time zone.
 */
package com.quavivex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 按格式输出日期, 如 format(date, "yyyy.MM.dd HH:mm")
	 */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
