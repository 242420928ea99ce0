/*
 * Returns a string's MD5 as hex, hashing its default-charset bytes.
 */
package com.tallera.utils;

import org.springframework.util.DigestUtils;

public class CommonUtils {
	
	public static String getMd5(String str) {
		return DigestUtils.md5DigestAsHex(str.getBytes());
	}
}
