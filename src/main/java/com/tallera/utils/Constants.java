/*
 * Enumerates fixed strings, each paired with a descriptive name, and finds a constant from its
 * string value.
 */
package com.tallera.utils;

public enum Constants {
	PLATFORM_VALUE("00000000","平台返回成功标识"),
	STRING_TRUE("1","字符串标识真"),
	STRING_FALSE("0","字符串标识假"),
	COMMAND(",","逗号"),
	DOT(".","点号"),
	SEMICOLON(";","分号"),
	VERTICAL_LINE("|","竖线"),
	HORIZONTAL_LINE("-","横线"),
	UNDERLINE("_","下划线"),
	BACKSLASH("\\","反斜线"),
	FORWARD_SLASH("/","正斜线"),
	COLON(":","冒号"),
	QUESTION_MARK("?","问号"),
	CLIENT_IP("127.0.0.1","客户端IP"),
	ENCODING("UTF-8","默认编码");

	private String value;
	private String name;

	private Constants(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Linear, case-insensitive scan in declaration order that returns the first constant whose
	 * value matches, or null when none does; a null id throws NullPointerException.
	 */
	public static Constants getById(String id) {
		for (Constants constant : values()) {
			if (id.equalsIgnoreCase(constant.getValue()))
				return constant;
		}
		return null;
	}
}
