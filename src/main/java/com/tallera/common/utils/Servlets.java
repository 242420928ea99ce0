/*
 * Request helpers: detect AJAX or JSON requests, detect static-file URIs by their extension, and
 * write error JSON or plain text through ResponseUtils.
 */
package com.tallera.common.utils;

import com.tallera.utils.ResponseUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Http与Servlet工具类
 */
public class Servlets {

	/** 静态文件后缀 */
	private static final String[] STATIC_FILES = { ".css", ".js", ".png", ".jpg", ".jpeg", ".gif", ".bmp", ".ico",
			".svg", ".woff", ".woff2", ".ttf", ".eot", ".map" };

	/**
	 * 是否是Ajax异步请求
	 * @param request
	 * @return
	 */
	public static boolean isAjaxRequest(HttpServletRequest request) {
		String accept = request.getHeader("Accept");
		// Either an XMLHttpRequest X-Requested-With header or an Accept containing
		// application/json counts; a missing Accept is guarded against null.
		return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"))
				|| (accept != null && accept.contains("application/json"));
	}

	/**
	 * 是否是静态文件
	 * @param uri 请求地址,可为空
	 * @return
	 */
	public static boolean isStaticFile(String uri) {
		// Lower-casing first makes the match case-insensitive, e.g. /static/app.JS matches .js; a
		// null uri stays null and is not a static file.
		return StringUtils.endsWithAny(StringUtils.lowerCase(uri), STATIC_FILES);
	}

	/**
	 * 输出json错误消息
	 * @param msg
	 * @param response
	 */
	public static void printError(String msg, HttpServletResponse response) {
		ResponseUtils.errorJson(response, msg);
	}

	/**
	 * 输出文本消息
	 * @param msg
	 * @param response
	 */
	public static void printInfo(String msg, HttpServletResponse response) {
		ResponseUtils.responseText(response, msg);
	}
}
