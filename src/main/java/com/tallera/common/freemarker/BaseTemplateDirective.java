package com.tallera.common.freemarker;

import freemarker.template.TemplateDirectiveModel;

/**
 * 模板指令方式-标签自定义指令，可应用在视图模板中
 */
public abstract class BaseTemplateDirective extends  BaseDirective  implements TemplateDirectiveModel {

}
