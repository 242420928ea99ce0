/*
 * Template exception handler that rethrows every error unchanged, writing nothing to the output,
 * so rendering stops and the caller receives the failure.
 */
package com.tallera.common.exception;

import freemarker.core.Environment;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.Writer;

public class FreemakerExceptionHandler implements TemplateExceptionHandler {

	@Override
	public void handleTemplateException(TemplateException te, Environment env, Writer out) throws TemplateException {
		throw te;
	}
}
