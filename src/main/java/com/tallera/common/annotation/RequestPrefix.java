/*
 * Marks a type, interfaces included, with a prefix string that stays readable through reflection
 * at runtime and is inherited by subclasses of an annotated class.
 */
package com.tallera.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求前缀
 */
@Target(ElementType.TYPE)   // 作用到类上,包括interface
@Retention(RetentionPolicy.RUNTIME)     // 这样能在运行时通过反射使用
@Inherited  // 继承
@Documented // 生成 javadoc 时候 会保留注解
public @interface RequestPrefix {
	
	/**
	 * Reads as the empty string when no prefix is given.
	 */
	String value() default "";
}
