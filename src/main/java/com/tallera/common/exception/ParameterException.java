/*
 * An unchecked exception that carries an HTTP status, 400 unless setStatus changes it.
 * ExceptionHandler sets that status on the response and uses the exception's message.
 */
package com.tallera.common.exception;

import javax.servlet.http.HttpServletResponse;

/**
 * 自定义 参数异常
 * 
 */
public class ParameterException extends RuntimeException {
	
	private static final long serialVersionUID = -5783186803017745691L;
	
	/** 默认参数异常 http反馈状态码 */
	private int status = HttpServletResponse.SC_BAD_REQUEST;

	public int getStatus() {
		return status;
	}

	public ParameterException() {
		super();
	}

	public ParameterException(String s) {
		super(s);
	}

	/**
	 * Call this before throwing; for example, setStatus(404) makes ExceptionHandler answer 404
	 * with this exception's message.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public ParameterException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParameterException(Throwable cause) {
		super(cause);
	}
}
