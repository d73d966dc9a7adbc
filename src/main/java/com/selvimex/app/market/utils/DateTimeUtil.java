/*
 * Converts between date strings, epoch milliseconds and display text, and measures the time left
 * until a deadline. Parsing and formatting use shared SimpleDateFormat instances at second, minute
 * or hour precision, or formatters built per call, all in the default locale and time zone.
 * Methods that need the current time read NtpTrustedTime.getInstance().currentTimeMillisAndSys();
 * the device clock is used only as the weekday fallback. Parse failures are absorbed, so callers
 * get an empty string, zero, a zero- or null-filled array, or false instead of an exception.
 */
package com.selvimex.app.market.utils;

import android.annotation.SuppressLint;

import com.calvaria.app.common.NtpTrustedTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 *
 */
public class DateTimeUtil {
	/**
	 * Shared formatters, in order: full second precision, minute precision, hour precision,
	 * two-digit year with minutes printed as 00, and date plus full weekday name.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat format_sekill = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat format_end = new SimpleDateFormat("yyyy-MM-dd HH");
	private static final SimpleDateFormat format_voucher = new SimpleDateFormat("yy-MM-dd HH:00");
	private static final SimpleDateFormat format_week = new SimpleDateFormat("yyyy-MM-dd EEEE");

	private static final SimpleDateFormat format_visit = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * 给时间加一秒
	 * 
	 * @return
	 */
	public static String getDateAddOneSecond(String currentDate) {

		// Stays empty when the input is null, empty or cannot be parsed.
		String nextSecondDate = "";
		if (currentDate != null && !currentDate.equals("")) {// 时间表达式不合法不进行解析

			try {
				Date date = DateTimeUtil.format.parse(currentDate);

				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Adding through Calendar carries into minutes, hours and days, so "… 23:59:59"
				// becomes 00:00:00 of the following day.
				cal.add(Calendar.SECOND, 1);
				date = cal.getTime();

				nextSecondDate = DateTimeUtil.format.format(date);

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		return nextSecondDate;
	}

	public static String[] getRemainTime(String currentTime, String endTime) {

		// Elements stay null unless both strings parse and the end lies strictly after the current
		// time.
		String[] remainTime = new String[4];// 返回的剩余时间

		long dayForMillisecond = 1000 * 3600 * 24;// 天对应的毫秒数
		long hourForMillisecond = 1000 * 3600;// 小时对应的毫秒数
		long minuteForMillisecond = 1000 * 60;// 分钟对应的毫秒数
		long secondForMillisecond = 1000;// 秒对应的毫秒数
		if (currentTime != null && !currentTime.equals("")) {// 时间表达式不合法不进行解析
			if (endTime != null && !endTime.equals("")) {// 时间表达式不合法不进行解析

				try {

					// The end string is read at hour precision, while the current time needs full
					// seconds, so each string must match its own pattern.
					Date endDate = DateTimeUtil.format_end.parse(endTime);
					Date currentDate = DateTimeUtil.format.parse(currentTime);
					long remainTimeForMillisecond = endDate.getTime() - currentDate.getTime();// 剩余时间的毫秒数

					if (remainTimeForMillisecond > 0) {

						// Example: 90061000 ms gives 1 day, remainder 3661000 gives 1 hour,
						// remainder 61000 gives 1 minute and 1 second.
						long day = remainTimeForMillisecond / dayForMillisecond;
						long hour = (remainTimeForMillisecond % dayForMillisecond) / hourForMillisecond;
						long minute = (remainTimeForMillisecond % dayForMillisecond % hourForMillisecond) / minuteForMillisecond;
						// A day is a whole number of minutes, so this reduces to the milliseconds
						// within the current minute.
						long second = (remainTimeForMillisecond % dayForMillisecond % dayForMillisecond % minuteForMillisecond) / secondForMillisecond;
						// 保存剩余时间
						remainTime[0] = String.valueOf(day);
						remainTime[1] = String.valueOf(hour);
						remainTime[2] = String.valueOf(minute);
						remainTime[3] = String.valueOf(second);
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		return remainTime;
	}
	public static int[] getRemainTime(long endTime) {

		// All four results stay 0 when this clock reading is not positive or the end has already
		// passed.
		long currentTime = NtpTrustedTime.getInstance().currentTimeMillisAndSys();

		int[] remainTime = new int[4];// 返回的剩余时间
		long dayForMillisecond = 1000 * 3600 * 24;// 天对应的毫秒数
		long hourForMillisecond = 1000 * 3600;// 小时对应的毫秒数
		long minuteForMillisecond = 1000 * 60;// 分钟对应的毫秒数
		long secondForMillisecond = 1000;// 秒对应的毫秒数
		if (currentTime > 0) {// 当前时间不合法不进行计算
			if (endTime >= currentTime) {// 结束时间已过不进行计算
				long remainTimeForMillisecond = endTime - currentTime;// 剩余时间的毫秒数
				if (remainTimeForMillisecond > 0) {
					int day = (int) (remainTimeForMillisecond / dayForMillisecond);
					int hour = (int) ((remainTimeForMillisecond % dayForMillisecond) / hourForMillisecond);
					int minute = (int) ((remainTimeForMillisecond % dayForMillisecond % hourForMillisecond) / minuteForMillisecond);
					int second = (int) ((remainTimeForMillisecond % dayForMillisecond % dayForMillisecond % minuteForMillisecond) / secondForMillisecond);
					// 保存剩余时间
					remainTime[0] = day;
					remainTime[1] = hour;
					remainTime[2] = minute;
					remainTime[3] = second;
				}
			}
		}
		return remainTime;
	}


	public static int[] getRemainTime(String endTimeStr) {
		int[] remainTime;
		try {
			// Uses the full-second pattern; null or malformed input lands in the catch and yields
			// four zeros.
			long endTime = format.parse(endTimeStr).getTime();
			remainTime = getRemainTime(endTime);
		}catch (Exception e){
			remainTime=new int[4];
		}
		return remainTime;
	}

	public static int[] getRemainTimeDetail(String endTimeStr) {
		int[] remainTime;
		try {
			// Differs from getRemainTime(String) only in reading the end at hour precision
			// ("yyyy-MM-dd HH").
			long endTime = format_end.parse(endTimeStr).getTime();
			remainTime = getRemainTime(endTime);
		}catch (Exception e){
			remainTime=new int[4];
		}
		return remainTime;
	}
	
	public static long getTime(String time) {
		long result = 0;
		try {
			// Uses the minute-precision pattern and returns 0 when parsing fails or the input is
			// null.
			result=format_sekill.parse(time).getTime();
		} catch (Exception e) {}
		return result;
	}

	public static long getDay(String time) {
		long result = 0;
		try {
			// Uses the hour-precision pattern, so minutes and seconds in the result are zero;
			// returns 0 on failure.
			result=format_end.parse(time).getTime();
		} catch (Exception e) {}
		return result;
	}

	public static String getDayTime(long time) {
		String result = "";
		try {
			result=format.format(new Date(time));
		} catch (Exception e) {}
		return result;
	}

	public static String getDayAndWeek() {
		String result;
		try {
			// The weekday name follows the default locale; if reading NtpTrustedTime throws, the
			// device clock is used instead.
			result=format_week.format(new Date(NtpTrustedTime.getInstance().currentTimeMillisAndSys()));
		} catch (Exception e) {
			result=format_week.format(new Date());
		}
		return result;
	}

	/**
	 * Changes slashes to dashes and zero-pads a one-digit month, so "yyyy/M/dd" becomes
	 * "yyyy-0M-dd"; null or empty input gives "".
	 */
	public static String formatDateType(String dateTimeString) {

		String formatAfterDateTimeString = "";

		if (dateTimeString != null && !dateTimeString.equals("")) {
			formatAfterDateTimeString = dateTimeString;
			if (formatAfterDateTimeString.contains("/")) {
				formatAfterDateTimeString = formatAfterDateTimeString.replace("/", "-");
			}
			// 如果两个-之间只有一位数字，则在其前加0
			if ((formatAfterDateTimeString.lastIndexOf("-") - formatAfterDateTimeString.indexOf("-")) == 2) {// 是月份为一位数的情况

				String frontSubString = formatAfterDateTimeString.substring(0, formatAfterDateTimeString.indexOf("-") + 1);
				String afterSubString = "0" + formatAfterDateTimeString.substring(formatAfterDateTimeString.indexOf("-") + 1, formatAfterDateTimeString.length());

				formatAfterDateTimeString = frontSubString + afterSubString;// 合并前后部分日期
			}
		}
		return formatAfterDateTimeString;
	}
	
	
	/**
	 * 更多订单历史订单获取时间
	 * @param timeMillis
	 * @return
	 */
	public static String getMoreShopOrderDateTime(long timeMillis) {
		// Non-positive timestamps show as "无" instead of an epoch date.
		if (timeMillis<=0) {
			return "无";
		}
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String DateTime=DateFormat.format(new Date(timeMillis));

		return DateTime;
	}

	public static String getOrderDateTime(long timeMillis) {
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String DateTime=DateFormat.format(new Date(timeMillis));

		return DateTime;
	}

	public static String getVoucherDateTime(long timeMillis) {
		// Two-digit year and hour; the literal :00 in the pattern drops the real minutes.
		String DateTime=format_voucher.format(new Date(timeMillis));

		return DateTime;
	}

	public static String getCouponDateTime(long timeMillis) {
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		String DateTime=DateFormat.format(new Date(timeMillis));
		return DateTime;
	}

	public static String getBrowseDateTime(long timeMillis) {
		if (timeMillis<=0) {
			return "无";
		}
		SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String DateTime=DateFormat.format(new Date(timeMillis));
		return DateTime;
	}


	/**
	 * Compares at hour precision; null, empty or unparseable input gives false.
	 */
	public static boolean afterToNow(String dateStr){
		boolean result=false;
		if (dateStr == null || dateStr.isEmpty()) {
			return result;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
		Date date;
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			return result;
		}
		Date dateNow = new Date(NtpTrustedTime.getInstance().currentTimeMillisAndSys());
		return date.after(dateNow);
	}

	/**
	 * Parses the same way as afterToNow, so unparseable input also gives false here, not true.
	 */
	public static boolean beforeToNow(String dateStr){
		boolean result=false;
		if (dateStr == null || dateStr.isEmpty()) {
			return result;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
		Date date;
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			return result;
		}
		Date dateNow = new Date(NtpTrustedTime.getInstance().currentTimeMillisAndSys());
		return date.before(dateNow);
	}

	public static boolean beforeToNowLong(long dateL){
		if (dateL<=0) {
			return false;
		}
		Date date = new Date(dateL);
		// Subtracting 86400000 ms (24 hours) means only times more than a day in the past return
		// true; a time one hour ago returns false.
		Date dateNow = new Date(NtpTrustedTime.getInstance().currentTimeMillisAndSys() -86400000);
		return date.before(dateNow);
	}
	
	/**
	 * 结束时间减去现在时间，得到的毫秒数
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static long  DateToNow(String dateStr){
		long result=0;
		if (dateStr==null||dateStr.isEmpty()) {
			return result;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			return result;
		}
		Calendar.getInstance();
		// Positive while the date is still ahead and negative once it has passed; also 0 for null,
		// empty or unparseable input.
		result=(date.getTime()-NtpTrustedTime.getInstance().currentTimeMillisAndSys());
		return result;
	}
}
