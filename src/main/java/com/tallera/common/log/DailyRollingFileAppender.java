/*
 * Log4j daily appender that, on each setFile, fills in the site name, resolves relative paths
 * against the web path and puts today's date into the name. It then deletes the file for the older
 * date that DateUtils.getBeforeDay gives for maxFile.
 */
package com.tallera.common.log;

import com.tallera.common.config.Global;
import com.tallera.common.utils.DateUtils;
import com.tallera.common.utils.SystemPath;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按天创建日志文件
 */
public class DailyRollingFileAppender extends org.apache.log4j.DailyRollingFileAppender {
	// 文件名中的日期格式
	private final String datePattern = "yyyy-MM-dd";
	
	// 当前时间
	private final SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
	
	// 日志保留天数
	private final int maxFile = Integer.parseInt(Global.getConfig("log.fileMaxNum", "30"));
	
	// 网站名称
	private final String siteName = Global.getConfig("site.name", "web");
	
	/**
	 * The name of the log file.
	 */
	@Override
	public synchronized void setFile(String fileName, boolean append,
			boolean bufferedIO, int bufferSize) throws IOException {
		
		// 设置网站名称
		fileName = fileName.replaceAll("\\#\\{siteName\\}", siteName);
		// 当前日志文件
		String nowDate = sdf.format(new Date());
		// 需要删除日志文件
		String oldDate = DateUtils.getBeforeDay(nowDate, maxFile);
		
		File f = new File(fileName);

		if (!f.isAbsolute()) {
			fileName = SystemPath.getWebPath() + fileName;
		}

		String fName = "";
		// For a name such as logs/app-yyyy-MM-dd.log, today's date replaces the literal pattern,
		// and the old file has the older date in the same place. Without the pattern, the current
		// name stays unchanged and the old file is the name plus a dot and the older date.
		if (fileName.indexOf(datePattern) != -1) {
			fName = fileName.replace(datePattern, oldDate);
			fileName = fileName.replace(datePattern, nowDate);
		} else {
			fName = fileName + "." + oldDate;
		}
		
		// 删除以前的日志
		File file = new File(fName);
		// Each call deletes only that one older file and leaves files from other days alone.
		if (file.exists()) {
			file.delete();
		}
		
		// 创建日志
		super.setFile(fileName, append, this.bufferedIO, this.bufferSize);
	}
}
