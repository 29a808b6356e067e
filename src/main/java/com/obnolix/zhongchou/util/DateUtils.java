package com.obnolix.zhongchou.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times written in one of the DateFormatType formats.
 */
public class DateUtils {

	/** The time (milliseconds since 1970) in the format. */
	public static String formatTime(long millis, DateFormatType type) {
		return new SimpleDateFormat(type.getPattern(), Locale.CHINA).format(new Date(millis));
	}

	/**
	 * A time the server sent ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", or seconds since 1970) in the
	 * format. Text that is no such time is returned as it is; null gives "".
	 */
	public static String reformatDate(String time, DateFormatType type) {
		if (time == null) {
			return "";
		}
		String text = time.trim();
		if (text.matches("\\d{9,13}")) {
			long value = Long.parseLong(text);
			// ten digits or fewer: seconds
			return formatTime(text.length() <= 10 ? value * 1000 : value, type);
		}
		String[] patterns = { DateFormatType.YYYY_MM_DD_HH_MM_SS.getPattern(), "yyyy-MM-dd HH:mm",
				DateFormatType.YYYY_MM_DD.getPattern() };
		for (String pattern : patterns) {
			try {
				Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
				return new SimpleDateFormat(type.getPattern(), Locale.CHINA).format(date);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return time;
	}
}
