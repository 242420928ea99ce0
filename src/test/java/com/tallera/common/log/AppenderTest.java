/*
 * Tests log4j appenders whose file names expand #{siteName} and a yyyy-MM-dd pattern. The daily
 * appender writes today's file and deletes the file dated 30 days back, in dated names or as a
 * suffix on a plain name, while a 31-day-old file stays. The rolling appender rolls by size into
 * numbered backups named name_1.log, name_2.log. log attaches an appender, writes and detaches it,
 * and every file lives in a fresh temporary folder.
 */
package com.tallera.common.log;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AppenderTest {

	@TempDir
	File dir;

	private void log(FileAppender appender, String name, String... lines) {
		// The layout must be set before activateOptions, which opens the file; %m%n writes each
		// message as one line.
		appender.setLayout(new PatternLayout("%m%n"));
		appender.activateOptions();
		Logger logger = Logger.getLogger(name);
		logger.addAppender(appender);
		for (String line : lines) {
			logger.info(line);
		}
		logger.removeAppender(appender);
		// Closing flushes and releases the file before the test reads it.
		appender.close();
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), UTF_8);
	}

	@Test
	public void dailyFillsSiteNameAndDateAndDeletesTheOldFile() throws IOException {
		String today = LocalDate.now().toString();
		String old = LocalDate.now().minusDays(30).toString();
		File oldDated = new File(dir, "web-" + old + ".log");
		File oldSuffixed = new File(dir, "app.log." + old);
		File kept = new File(dir, "web-" + LocalDate.now().minusDays(31) + ".log");
		assertTrue(oldDated.createNewFile() && oldSuffixed.createNewFile() && kept.createNewFile());
		DailyRollingFileAppender dated = new DailyRollingFileAppender();
		// #{siteName} becomes web and the date pattern today's date, as the expected file name
		// shows.
		dated.setFile(new File(dir, "#{siteName}-yyyy-MM-dd.log").getPath());
		log(dated, "daily", "hello");
		assertEquals("hello\n", read(new File(dir, "web-" + today + ".log")));
		assertFalse(oldDated.exists());
		assertTrue(kept.exists());
		DailyRollingFileAppender plain = new DailyRollingFileAppender();
		// A name without placeholders is kept as is, and its old files are matched as
		// app.log.<date>.
		plain.setFile(new File(dir, "app.log").getPath());
		log(plain, "plain", "hi");
		assertEquals("hi\n", read(new File(dir, "app.log")));
		assertFalse(oldSuffixed.exists());
	}

	@Test
	public void rollingRollsBySizeToNumberedBackups() throws IOException {
		File logs = new File(dir, "logs.d");
		assertTrue(logs.mkdir());
		String name = "web-" + LocalDate.now();
		File foreign = new File(logs, name + ".log.2");
		assertTrue(foreign.createNewFile());
		RollingFileAppender appender = new RollingFileAppender();
		appender.setFile(new File(logs, "#{siteName}-yyyy-MM-dd.log").getPath());
		// Each line is 6 bytes, so a file rolls after its second line; with two backups the oldest
		// pair, line1 and line2, is deleted on the third roll, leaving line7 current.
		appender.setMaximumFileSize(10);
		appender.setMaxBackupIndex(2);
		log(appender, "rolling", "line1", "line2", "line3", "line4", "line5", "line6", "line7");
		assertEquals("line7\n", read(new File(logs, name + ".log")));
		assertEquals("line5\nline6\n", read(new File(logs, name + "_1.log")));
		assertEquals("line3\nline4\n", read(new File(logs, name + "_2.log")));
		assertFalse(new File(logs, name + "_3.log").exists());
		// A file in log4j's default name.log.2 naming is left untouched by the underscore
		// numbering.
		assertTrue(foreign.exists());
		RollingFileAppender plain = new RollingFileAppender();
		plain.setFile(new File(logs, "plain").getPath());
		plain.setMaximumFileSize(10);
		plain.setMaxBackupIndex(1);
		log(plain, "plain", "line1", "line2", "line3");
		assertEquals("line3\n", read(new File(logs, "plain")));
		// Without an extension the index is appended as _1.
		assertEquals("line1\nline2\n", read(new File(logs, "plain_1")));
	}
}
