package com.pelvivia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats a time with a SimpleDateFormat pattern. */
public class DateFormatUtils {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String format(long millis, String pattern) {
		return format(new Date(millis), pattern);
	}
}
