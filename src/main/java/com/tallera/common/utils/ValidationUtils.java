package com.tallera.common.utils;

import com.tallera.common.exception.ParameterException;

/**
 * 验证工具类
 */
public class ValidationUtils {
	/**
	 * 判断变量不为空，否则抛出异常
	 * @param msg 消息
	 * @param obj 变量
	 * @return
	 */
	public static boolean isNotEmpty(String msg, Object... obj) {
		// Boolean false, Integer 0 and null each count as empty, and the first one found throws.
		// Other values, such as an empty string, pass.
		if (obj != null) {
			for (Object o : obj) {
				if (o instanceof Boolean && (Boolean) o == false) {
					throwMessage(msg);
				} else if (o instanceof Integer && (Integer) o == 0) {
					throwMessage(msg);
				} else if (o == null) {
					throwMessage(msg);
				}
			}
			return true;
		} else {
			// A null array throws, so the return after it is never reached.
			throwMessage(msg);
			return true;
		}
	}
	/**
	 * 判断变量不为空，否则抛出异常
	 * @param status 状态码
	 * @param msg 消息
	 * @param obj 变量
	 * @return
	 */
	public static boolean isNotEmpty(int status, String msg, Object... obj) {
		if (obj != null) {
			for (Object o : obj) {
				if (o instanceof Boolean && (Boolean) o == false) {
					throwMessage(status, msg);
				} else if (o instanceof Integer && (Integer) o == 0) {
					throwMessage(status, msg);
				} else if (o == null) {
					throwMessage(status, msg);
				}
			}
			return true;
		} else {
			throwMessage(status, msg);
			return true;
		}
	}
	/**
	 * 判断变量不为空，否则抛出异常
	 * @param msg 消息
	 * @param obj 变量
	 * @return
	 */
	public static boolean isNotAnyEmpty(String msg, Object... obj) {
		boolean isNotAnyEmpty = false;
		if (obj != null) {
			for (Object o : obj) {
				// This passes as soon as one element is non-null. It throws only when the array is
				// null or every element is null.
				if (o instanceof Integer && (Integer) o != 0 || o != null) {
					isNotAnyEmpty = true;
					break;
				}
			}
		}else {
			isNotAnyEmpty = false;
		}
		if (!isNotAnyEmpty) {
			throwMessage(msg);
		}
		return isNotAnyEmpty;
	}
	/**
	 * 判断变量不为空，否则抛出异常
	 * @param status 状态码
	 * @param msg 消息
	 * @param obj 变量
	 * @return
	 */
	public static boolean isNotAnyEmpty(int status, String msg, Object... obj) {
		boolean isNotAnyEmpty = false;
		if (obj != null) {
			for (Object o : obj) {
				if (o instanceof Integer && (Integer) o != 0 || o != null) {
					isNotAnyEmpty = true;
					break;
				}
			}
		}else {
			isNotAnyEmpty = false;
		}
		if (!isNotAnyEmpty) {
			throwMessage(status, msg);
		}
		return isNotAnyEmpty;
	}
	/**
	 * 判断变量为空，否则抛出异常
	 * @param msg 消息
	 * @param obj 变量
	 * @return
	 */
	public static boolean isNull(String msg, Object... obj) {
		// Any non-null element throws, including Integer 0, while a null array passes.
		if (obj != null) {
			for (Object o : obj) {
				if (o instanceof Integer && (Integer) o == 0) {
					throwMessage(msg);
				}
				if (o != null) {
					throwMessage(msg);
				}
			}
			return true;
		} else {
			return true;
		}
	}
	/**
	 * 判断变量为空，否则抛出异常
	 * @param status 状态码
	 * @param msg 消息
	 * @param obj 变量
	 * @return
	 */
	public static boolean isNull(int status, String msg, Object... obj) {
		if (obj != null) {
			for (Object o : obj) {
				if (o instanceof Integer && (Integer) o == 0) {
					throwMessage(status, msg);
				}
				if (o != null) {
					throwMessage(status, msg);
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * 抛出异常
	 * 
	 * @param msg
	 */
	public static void throwMessage(String msg) {
		throw new ParameterException(msg);
	}
	/**
	 * 抛出异常
	 * 
	 * @param status
	 * @param msg
	 */
	public static void throwMessage(int status, String msg) {
		// The status is set on the exception before it is thrown; the single-argument variant
		// leaves it unset.
		ParameterException exception = new ParameterException(msg);
		exception.setStatus(status);
		throw exception;
	}

}
