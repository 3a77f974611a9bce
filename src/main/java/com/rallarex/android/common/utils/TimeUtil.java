/*
 * Formats epoch milliseconds to date strings and parses yyyy-MM-dd text, in the device's default
 * time zone and locale.
 */
package com.rallarex.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtil {

	/**
	 * Shows like 03月15日 14:30.
	 */
	public static final String HOUR_MINUTE_FORMAT = "MM月dd日 HH:mm";

	public static String getDateToString(long time, String pattern) {
		// E.g. time 0 gives 1970-01-01 with pattern yyyy-MM-dd in a UTC zone, and 1970-01-01 08:00
		// with yyyy-MM-dd HH:mm in UTC+8.
		return parseString(pattern, new Date(time));
	}

	/**
	 * 日期 yyyy-MM-dd
	 */
	public static String getDateToString(long time) {
		return getDateToString(time, "yyyy-MM-dd");
	}

	/**
	 * 评论时间 yyyy-MM-dd HH:mm
	 */
	public static String getDateToStringOrder(long time) {
		return getDateToString(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 作品时间 yyyy-MM-dd HH:mm
	 */
	public static String getDateTohour(long time) {
		return getDateToString(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 解析 yyyy-MM-dd (也接受 yyyy-M-d), 无法解析时返回null
	 */
	public static Date parseDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String parseString(String pattern, Date date) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}
}
