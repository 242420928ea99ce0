package com.tallera.common.freemarker;

import java.util.Map;

/**
 * 模板使用的变量接口
 * 
 */
public interface TemplateVar {

	/**
	 * 将模板中的变量统一包装成Map类型
	 */
	public Map<String, String> toMap();
}
