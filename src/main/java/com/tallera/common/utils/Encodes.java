/*
 * Decodes URL-encoded text as UTF-8; as UTF-8 is always supported, the checked encoding exception
 * is only rethrown unchecked.
 */
package com.tallera.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编码工具类
 */
public class Encodes {

	private static final String DEFAULT_URL_ENCODING = "UTF-8";

	/**
	 * URL 解码, 编码为UTF-8
	 * @param part
	 * @return
	 */
	public static String urlDecode(String part) {
		try {
			return URLDecoder.decode(part, DEFAULT_URL_ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
