/*
 * Accumulates classpath properties files into one Properties object that callers query by key or
 * take whole; files load in order, so later ones override earlier keys.
 */
package com.tallera.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;

/**
 * Properties文件载入工具类
 */
public class PropertiesLoader {

	private final Properties properties = new Properties();

	public Properties getProperties() {
		return properties;
	}

	/**
	 * 载入多个classpath下的文件, 相同的属性在最后载入的文件中的值将会覆盖之前的值
	 * @param resourcesPaths
	 * @throws IOException 文件不存在时
	 */
	public void loadProperties(String... resourcesPaths) throws IOException {
		for (String location : resourcesPaths) {
			// try-with-resources closes each stream; a missing file throws and stops the loop,
			// leaving earlier files already loaded.
			try (InputStream is = new ClassPathResource(location).getInputStream()) {
				properties.load(is);
			}
		}
	}

	/**
	 * 取出属性, 不存在时返回null
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
