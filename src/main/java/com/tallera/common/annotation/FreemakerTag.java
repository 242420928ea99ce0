/*
 * Runtime-retained marker for classes; its Component meta-annotation makes each annotated class a
 * candidate for Spring component scanning.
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
 * 标注为Freemarker标签处理 <br>
 * 常用于freemarker自定义函数处理
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface FreemakerTag {

	/**
	 * Spring reads this value as the bean name; leaving it empty lets Spring generate one.
	 */
	String value() default "";
	
	String tag() default "";
}
