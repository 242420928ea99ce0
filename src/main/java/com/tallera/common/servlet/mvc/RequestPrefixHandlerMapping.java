/*
 * Builds each handler method's mapping as usual, then, when the handler class has RequestPrefix,
 * resolves placeholders in the prefix and combines it in front of the method's own paths.
 */
package com.tallera.common.servlet.mvc;

import com.tallera.common.annotation.RequestPrefix;

import java.lang.reflect.Method;

import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 请求映射：控制器类上的@RequestPrefix(本类或继承的)加在其每个映射前,
 * 其中的${...}由上下文的占位符解析
 */
public class RequestPrefixHandlerMapping extends RequestMappingHandlerMapping {

	@Override
	protected RequestMappingInfo getMappingForMethod(Method method, Class<?> handlerType) {
		RequestMappingInfo info = super.getMappingForMethod(method, handlerType);
		RequestPrefix prefix = handlerType.getAnnotation(RequestPrefix.class);
		// A null info means the method is not a handler, so it stays unmapped.
		if (info != null && prefix != null) {
			String[] paths = resolveEmbeddedValuesInPatterns(new String[] { prefix.value() });
			// Combining prefix first with the same builder options turns, e.g., prefix /admin and
			// mapping /user into /admin/user.
			info = RequestMappingInfo.paths(paths).options(getBuilderConfiguration()).build().combine(info);
		}
		return info;
	}
}
