/*
 * Marks classes as Spring components through its Component meta-annotation, and Inherited makes
 * subclasses of an annotated class report the annotation through reflection too.
 */
package com.tallera.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 标注为thymeleaf 标签处理 <br>
 * 常用于thymeleaf自定义方言处理
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Component
public @interface ThymeleafDialect {

	/**
	 * Empty by default, so the bean name is generated.
	 */
	String value() default "";
}
