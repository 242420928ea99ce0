package com.tallera.common.log;

import com.tallera.common.config.Global;
import com.tallera.common.utils.SystemPath;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;

/**
 * 按大小创建日志文件
 */
public class RollingFileAppender extends org.apache.log4j.RollingFileAppender {
	/**
	 * Both the date format and the literal placeholder searched for in file names.
	 */
	private String datePattern = "yyyy-MM-dd";
	
	// 当前时间
	private final SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
	
	// 网站名称
	private final String siteName = Global.getConfig("site.name", "web");
	
	@Override
	public void rollOver() {
		File target;
		File file;

		if (qw != null) {
			// The cast relies on the size-rolling parent having opened a CountingQuietWriter.
			long size = ((CountingQuietWriter) qw).getCount();
			LogLog.debug("rolling over count=" + size);
		}

		LogLog.debug("maxBackupIndex=" + maxBackupIndex);

		// With maxBackupIndex 0 nothing is renamed, and the current file is just reopened empty.
		if (maxBackupIndex > 0) {
			// 文件名切割成2部分，如：xxx 与 .log；文件名中没有点时第二部分为空
			int dot = fileName.lastIndexOf('.');
			if (dot <= Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf(File.separatorChar))) {
				dot = fileName.length();
			}
			String[] fileNames = { fileName.substring(0, dot), fileName.substring(dot) };

			// Delete the oldest file, to keep Windows happy.
			file = new File(fileNames[0] + "_" + maxBackupIndex + fileNames[1]);
			if (file.exists())
				file.delete();

			// Map {(maxBackupIndex - 1), ..., 2, 1} to {maxBackupIndex,
			// ..., 3, 2}
			for (int i = maxBackupIndex - 1; i >= 1; i--) {
				
				// 循环查询文件是否存在 xxx_1.log xxx_2.log，存在则依次后移：xxx_1.log改为 xxx_2.log 以此类推
				file = new File(fileNames[0] + "_" + i + fileNames[1]);
				
				// Backups are named from the text before the file name's last dot and the rest, so
				// app.log gives app_1.log and app gives app_1. The loop runs from high to low so that each
				// rename lands on a freed name. With maxBackupIndex 3, app_2 becomes app_3 before
				// app_1 becomes app_2.
				if (file.exists()) {
					target = new File(fileNames[0] + "_" + (i + 1) + fileNames[1]);
					LogLog.debug("Renaming file " + file + " to " + target);
					file.renameTo(target);
				}
			}
			
			// 设定新的文件名
			target = new File(fileNames[0] + "_" + 1 + fileNames[1]);
			// The file is closed before renaming, since an open file may not be renamed on
			// Windows.
			this.closeFile(); 
			file = new File(fileName); // get the new File Object
																
			LogLog.debug("Renaming file " + file + " to " + target);
			file.renameTo(target);
		}

		// This goes through the overridden setFile with the already resolved name, so nothing is
		// substituted again. Append false starts an empty current file.
		try {
			// This will also close the file. This is OK since multiple
			// close operations are safe.
			this.setFile(fileName, false, bufferedIO, bufferSize);
		} catch (IOException e) {
			LogLog.error("setFile(" + fileName + ", false) call failed.", e);
		}
	}
	
	@Override
	public synchronized void setFile(String fileName, boolean append,
			boolean bufferedIO, int bufferSize) throws IOException {
		// 设置网站名称
		fileName = fileName.replaceAll("\\#\\{siteName\\}", siteName);
		
		File f = new File(fileName);

		if (!f.isAbsolute()) {
			fileName = SystemPath.getWebPath() + fileName;
		}

		String nowDate = sdf.format(new Date());
		
		// Only the first open sees the placeholder. Later rollovers keep the date fixed at that
		// time.
		if (fileName.indexOf(datePattern) != -1) {
			fileName = fileName.replace(datePattern, nowDate);
		} 
		
		super.setFile(fileName, append, this.bufferedIO, this.bufferSize);
	}
}
