/*
 * Marks a component bean as a template tag group, which FreeMarkerConfig files under tag() when
 * that is non-empty and otherwise under value().
 */
package com.tallera.common.freemarker.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 *  自定义标签
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface FreemakerTag {
	String value() default "";
	String tag() default "";
}
