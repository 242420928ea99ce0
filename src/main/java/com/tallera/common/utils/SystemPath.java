/*
 * Finds the web root by cutting this class's code-source path just before WEB-INF; otherwise, or
 * on any error, it falls back to the working directory plus a separator.
 */
package com.tallera.common.utils;

import java.io.File;

/**
 * 系统路径工具类
 */
public class SystemPath {

	/**
	 * 获得WEB应用根目录(WEB-INF所在目录),以分隔符结尾;
	 * 类不是从WEB-INF下载入时,返回当前工作目录
	 * @return
	 */
	public static String getWebPath() {
		try {
			String classPath = new File(SystemPath.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
			int index = classPath.indexOf("WEB-INF");
			if (index != -1) {
				return classPath.substring(0, index);
			}
		} catch (Exception e) {
			// 无法取得类的载入位置时使用工作目录
		}
		return System.getProperty("user.dir") + File.separator;
	}
}
