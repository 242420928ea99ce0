/*
 * Unchecked exception for bad parameters that carries an integer status, 400 unless setStatus
 * changes it, alongside the usual message and cause.
 */
package com.tallera.exception;

/**
 * 参数异常处理类
 */
public class ParameterException extends RuntimeException {
	private static final long serialVersionUID = -5783186803017745691L;
	
	private int status = 400;
	
	public int getStatus() {
		return status;
	}

	public ParameterException() {

	}

	public ParameterException(String message) {
		super(message);
	}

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
