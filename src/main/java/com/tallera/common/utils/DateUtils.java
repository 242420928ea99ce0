package com.tallera.common.utils;

import java.time.LocalDate;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 获得指定日期(yyyy-MM-dd)之前n天的日期,格式相同
	 * @param date
	 * @param n
	 * @return
	 */
	public static String getBeforeDay(String date, int n) {
		return LocalDate.parse(date).minusDays(n).toString();
	}
}
