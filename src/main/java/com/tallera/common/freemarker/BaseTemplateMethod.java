package com.tallera.common.freemarker;

import freemarker.template.TemplateMethodModelEx;

/**
 * 模板方法方式-自定义函数，可应用在视图模板中
 */
public abstract class BaseTemplateMethod  implements TemplateMethodModelEx {

}
