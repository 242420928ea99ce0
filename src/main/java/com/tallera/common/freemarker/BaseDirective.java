package com.tallera.common.freemarker;

/**
 * 自定义指令基类
 */
public abstract class BaseDirective {

}
