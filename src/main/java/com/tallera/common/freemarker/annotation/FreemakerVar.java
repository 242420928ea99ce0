/*
 * Marks a component bean whose entries become top-level template variables; FreeMarkerConfig finds
 * beans by this annotation but never reads value().
 */
package com.tallera.common.freemarker.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 *  自定义变量
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface FreemakerVar {
	String value() default "";
}
