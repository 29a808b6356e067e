package com.obnolix.zhongchou.util;

/**
 * The date formats DateUtils writes (SimpleDateFormat patterns).
 */
public enum DateFormatType {
	/** 2015-03-08 */
	YYYY_MM_DD("yyyy-MM-dd"),
	/** 2015-03-08 14:05:09, the form the server sends times in */
	YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
	/** 03月08日 14:05 */
	MM_DD_HH_MM_CN("MM月dd日 HH:mm");

	private final String pattern;

	DateFormatType(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
