/*
 * Turns the gap between two millisecond timestamps into a Chinese relative-time label. It tests
 * thresholds from small to large and picks the first one that fits. The private helpers get each
 * amount by chained floor division, so 119 s becomes 1 minute. Any amount that floors to zero is
 * shown as 1.
 */
package com.rallarex.android.wedding.client.utils;

public class DateUtil {
	/**
	 * One day is 86,400,000 ms, which still fits in an int before it is widened to long.
	 */
	private static final long ONE_DAY = 24 * 3600 * 1000;
	private static final long ONE_HOUR = 3600 * 1000;
	private static final long ONE_MINUTE = 60 * 1000;
	private static final String ONE_SECOND_AGO = "秒之前";
	private static final String ONE_MINUTE_AGO = "分钟之前";
	private static final String ONE_HOUR_AGO = "小时之前";
	private static final String ONE_DAY_AGO = "天之前";
	private static final String ONE_MONTH_AGO = "月之前";
	private static final String ONE_YEAR_AGO = "年之前";
	private static final long ONE_WEEK = 7 * ONE_DAY;

	public static String format(long createTime,long sysTime) {
		// When createTime is later than sysTime, the gap is negative, so it lands in the first
		// branch and reads "1秒之前".
		long time = sysTime - createTime;
		if (time < ONE_MINUTE) {
			long seconds = DateUtil.toSeconds(time);
			return (seconds<=0?1:seconds) + ONE_SECOND_AGO;
		}
		// The cut-off is 45 minutes. A gap of 50 minutes floors to 0 hours, which is raised to 1,
		// giving "1小时之前".
		if (time < ONE_HOUR * 3 / 4) {
			long minutes = DateUtil.toMinutes(time);
			return (minutes<=0?1:minutes) + ONE_MINUTE_AGO;
		}
		if (time < ONE_DAY) {
			long hours = DateUtil.toHours(time);
			return (hours<=0?1:hours) + ONE_HOUR_AGO;
		}
		
		// Gaps from 24 up to just under 48 hours read "昨天" and not a day count.
		if (time < ONE_DAY * 2 ) {
			return "昨天";
		}
		if (time < 30L * ONE_DAY) {
			long days = DateUtil.toDays(time);
			return (days<=0?1:days) + ONE_DAY_AGO;
		}
		// The limit is 12×4 weeks, which is 336 days. At 340 days the gap passes this test, so the
		// else branch runs: months = 340/30 = 11, and 11/12 = 0, which is raised to give "1年之前".
		if (time < 12L * 4L * ONE_WEEK) {
			long months = DateUtil.toMonths(time);
			return (months<=0?1:months) + ONE_MONTH_AGO;
		} else {
			long years = DateUtil.toYears(time);
			return (years<=0?1:years) + ONE_YEAR_AGO;
		}
	}
	

	// 毫秒转为秒
	private static long toSeconds(long date) {
		return date/1000L;
	}

	/**
	 * Each helper divides the result of the one below it, so the truncation piles up. toMonths
	 * treats a month as 30 days and toYears treats a year as 12 such months.
	 */
	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date)/60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toMonths(date) / 12L;
	}
}
