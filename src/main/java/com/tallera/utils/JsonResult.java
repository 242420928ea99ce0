/*
 * Result carrying a success flag, an optional message and optional data, read only through
 * getters; each constructor sets just its arguments, so the rest stay null.
 */
package com.tallera.utils;

/**
 * json返回结果：成功标识、消息与数据
 */
public class JsonResult {

	private boolean success;
	private String message;
	private Object data;

	public JsonResult(boolean success) {
		this.success = success;
	}

	public JsonResult(boolean success, Object data) {
		this.success = success;
		this.data = data;
	}

	public JsonResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public JsonResult(boolean success, String message, Object data) {
		this.success = success;
		this.message = message;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
