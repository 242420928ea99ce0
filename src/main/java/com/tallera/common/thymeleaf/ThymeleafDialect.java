/*
 * Defines an annotation for types that stays available at runtime, is inherited by subclasses and
 * is meta-annotated with Spring's @Component. Any class that carries it is therefore also treated
 * as a Spring component during component scanning.
 */
package com.tallera.common.thymeleaf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 注册Dialect<br>
 * thymeleaf自定义标签中用到的实体类需要添加此注解
 * 
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Component
public @interface ThymeleafDialect {
	String value() default "";
}
