/*
 * Renders FreeMarker templates passed in as strings against a data model, using one static
 * Configuration set to the China locale and UTF-8. Only the constructor creates that
 * configuration, so an instance must be built before getTemplateString or clear is called. Each
 * later construction replaces the shared configuration for all callers.
 */
package com.tallera.common.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreeMarkerUtils {

	public final static String DEFAULT_CHARSET = "UTF-8";
	private static Logger logger = LoggerFactory.getLogger(FreeMarkerUtils.class);
	private static Configuration cfg;

	public FreeMarkerUtils() {
		cfg = new Configuration(Configuration.getVersion());
		cfg.setLocale(Locale.CHINA);
		cfg.setDefaultEncoding(DEFAULT_CHARSET);
	}

	public static String getTemplateString(String templateContent, Object data)
			throws IOException, TemplateException {
		StringWriter out = new StringWriter();
		Template t = new Template(String.valueOf(templateContent.hashCode()), templateContent, cfg);
		t.process(data, out);
		return out.toString();
	}

	public static void clear() {
		// 清除缓存
		cfg.clearTemplateCache();
	}
}
