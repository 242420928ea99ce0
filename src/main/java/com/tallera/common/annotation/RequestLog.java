package com.tallera.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 自定义注解RequestLog
 * 应用于方法或类上
 * @Target({ElementType.TYPE})中修饰类,其他中是修饰方法
 */
@Target({ElementType.METHOD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)//勿忘 标注@Retention说明该注解是运行时注解
// 这样能在运行时的反射中使用
@Documented //生成 javadoc 时候 会保留注解
@Component
public @interface RequestLog {
	
	/** 标题 */
	String title();
	/** 操作类型 */
	int type();

}
