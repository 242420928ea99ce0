package com.tallera.common.annotation;

import java.util.Map;

/**
 * 模板变量
 */
public interface TemplateVariable {
	/**
	 * 转换为Map形式
	 * @return
	 */
	public Map<String, String> toMap();

}
