/*
 * Loads a properties resource through Spring's DefaultResourceLoader, which resolves classpath:
 * and URL locations, and can write single keys back. setValue changes the in-memory Properties and
 * then rewrites the whole file from it. The file therefore keeps every loaded key, plus any key
 * set earlier on the same instance.
 */
package com.tallera.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

/**
 * properties文件操作
 * 
 */
public class PropertiesWriter {
	private static ResourceLoader resourceLoader = new DefaultResourceLoader();
	private Properties properties = new Properties();
	private Resource resource;

	/**
	 * properties文件操作
	 * 
	 * @param resourcePath
	 * @throws IOException
	 */
	public PropertiesWriter(String resourcePath) throws IOException {
		// Try-with-resources closes the stream once loading ends; the Resource is kept so later
		// writes can reach the same file.
		resource = resourceLoader.getResource(resourcePath);
		try (InputStream is = resource.getInputStream()) {
			properties.load(is);
		}
	}

	/**
	 * 设置值
	 * 
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	public boolean setValue(String key, String value) throws IOException {
		// getFile works only if the resource resolves to a file on the file system; for a resource
		// inside a jar it throws instead.
		File configFile = resource.getFile();
		try (FileOutputStream out = new FileOutputStream(configFile)) {
			properties.setProperty(key, value);
			properties.store(out, "writer");
		}
		// Always returns true; a failed write shows up as an IOException instead.
		return true;
	}

}
