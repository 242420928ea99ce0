/*
 * Abstract holder that subclasses fill with named tag objects, which FreeMarkerConfig reads
 * through toMap.
 */
package com.tallera.common.freemarker;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 模板标签集合，可应用在视图模板中
 */
public abstract class TemplateTag {
	private Map<String, Object> tags = Maps.newHashMap();

	public void put(String key, Object value) {
		tags.put(key, value);
	}

	public Map<String, Object> toMap() {
		return tags;
	}
}
