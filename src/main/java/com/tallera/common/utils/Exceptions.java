/*
 * Renders a throwable's full stack trace, causes included, into a string by printing it into an
 * in-memory writer.
 */
package com.tallera.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常工具类
 */
public class Exceptions {

	/**
	 * 将异常的堆栈信息转为字符串
	 * @param e
	 * @return
	 */
	public static String getStackTraceAsString(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}
}
