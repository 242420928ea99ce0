/*
 * Fixed result states, each pairing a numeric code (0, -1 or 1) with a message read through
 * getters.
 */
package com.tallera.beans;

/**
 * 返回状态
 */
public enum State {
	SUCCESS(0, "操作成功"),
	ERROR(-1, "操作失败"),
	WARN(1, "操作异常");

	private int state;
	private String name;

	private State(int state, String name) {
		this.state = state;
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public String getName() {
		return name;
	}
}
