/*
 * Runtime-retained class marker whose Component meta-annotation lets Spring component scanning
 * register annotated classes as beans.
 */
package com.tallera.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 标注为Freemarker变量处理
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface FreemakerVar {

	/**
	 * When left empty, Spring generates the bean name instead.
	 */
	String value() default "";
}
