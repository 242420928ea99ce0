/*
 * Tests Global: configured paths and values, integer lookups that fall back to 0, a cache whose
 * entries override configured values until removed, and resolution of template, file and resource
 * locations; tests that put cache entries remove them before ending.
 */
package com.tallera.common.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.jupiter.api.Test;

public class GlobalTest {

	@Test
	public void readsConfigThenExtraFilesThenSiteEnvFolder() {
		assertEquals("/admin", Global.getAdminPath());
		assertEquals("/view", Global.getViewPath());
		assertEquals("base", Global.getConfig("test.base"));
		assertEquals("dev", Global.getConfig("test.env"));
		assertEquals(30, Global.getIntegerConfig("log.fileMaxNum"));
		// Non-numeric and missing values both read as 0.
		assertEquals(0, Global.getIntegerConfig("site.name"));
		assertEquals(0, Global.getIntegerConfig("no.such.number"));
	}

	@Test
	public void missingKeyAndDefaultsAndCache() {
		assertNull(Global.getConfig("no.such.key"));
		assertEquals("", Global.getConfig("no.such.key"));
		assertEquals("x", Global.getConfig("no.such.key", "x"));
		assertEquals("admin", Global.getAdmin());
		Global.putCache("user.superAdmin", "");
		assertEquals("root", Global.getAdmin());
		Global.putCache("superAdmin", "");
		assertEquals(Global.DEFAULT_ADMIN, Global.getSuperAdmin());
		// Dropping every cached entry brings the configured admin back.
		Global.removeAllCache();
		assertEquals("admin", Global.getAdmin());
		Global.putCache("adminPath", "/manage");
		assertEquals("/manage", Global.getAdminPath());
		Global.removeCache("adminPath");
		assertEquals("/admin", Global.getAdminPath());
	}

	@Test
	public void resolvesTemplateAndFileDirs() throws Exception {
		assertTrue(new File(Global.getTemplatePath(), "error/exception.ftl").isFile());
		// Overrides the file base directory; getFileDir returns the canonical base path plus the
		// sub-folder, and the base directory must exist afterwards.
		Global.putCache("file.baseDir", "./target/files");
		String dir = Global.getFileDir("img");
		assertEquals(new File("target/files/img").getCanonicalPath(), dir);
		assertTrue(new File("target/files").isDirectory());
		assertEquals(Global.getFileBaseDir() + "img", dir);
		assertTrue(Global.getResource("classpath:conf/config.properties").isFile());
		// A plain path that does not exist raises FileNotFoundException instead of returning
		// anything.
		assertThrows(FileNotFoundException.class, () -> Global.getResource("./no-such-file"));
		// Clears the base-directory override so later tests read configured values.
		Global.removeAllCache();
	}
}
