/*
 * Loads templates whose name is a full URL; getURL returns null, which FreeMarker treats as not
 * found, when the URL is malformed or cannot be opened.
 */
package com.tallera.common.freemarker;

import freemarker.cache.URLTemplateLoader;

import java.io.IOException;
import java.net.URL;

public class UrlTemplateLoader extends URLTemplateLoader {
	@Override
	protected URL getURL(String name) {
		URL url = null;
		try {
			url = new URL(name);
			// 即使远程资源不存在，创建 URL 也不会抛异常
			// 下面的语句可以进一步判断远程资源是否真正存在，不存在则抛异常
			url.openStream().close();
			return url;
		} catch (IOException e) {
			return null;
		}
	}
}
