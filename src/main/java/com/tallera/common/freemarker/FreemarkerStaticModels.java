/*
 * Spring factory bean that turns Properties mapping a template name to a fully qualified class
 * name into a map of FreeMarker static models, so templates can call static methods of those
 * classes. afterPropertiesSet fills a static map shared by every instance, and getObject returns
 * that same map. For example, the entry StringUtils=com.tallera.common.utils.StringUtils lets a
 * template call StringUtils.isNotEmpty(x).
 */
package com.tallera.common.freemarker;

import com.google.common.collect.Maps;

import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.BeansWrapperBuilder;
import freemarker.template.Configuration;
import freemarker.template.TemplateHashModel;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * FREEMARKER_STATIC_MODELS
 * 将静态类暴露给模板使用：staticModels 的键为模板中的变量名，值为类的全名
 */
public class FreemarkerStaticModels implements FactoryBean<Map<String, ?>>, InitializingBean {
	/**
	 * Because this map is static, entries from all instances collect in one map. It stays null
	 * until some instance runs afterPropertiesSet.
	 */
	private static Map<String, Object> FREEMARKER_STATIC_MODELS;
	private static BeansWrapperBuilder BEANSWRAPPER_BUILDER;
	
	private Properties staticModels;
	
	public Properties getStaticModels() {
		return staticModels;
	}

	public void setStaticModels(Properties staticModels) {
		this.staticModels = staticModels;
	}

	/**
	 * Looks up the static model for one class name through a BeansWrapper, creating the builder on
	 * the first call only. Any failure is printed and yields null, which afterPropertiesSet then
	 * stores under the key.
	 */
	public static TemplateHashModel useStaticPackage(String packageName) {
        try {
            if (BEANSWRAPPER_BUILDER == null) {
                BEANSWRAPPER_BUILDER = new BeansWrapperBuilder(Configuration.getVersion());
            }
            BeansWrapper wrapper = BEANSWRAPPER_BUILDER.build();

            TemplateHashModel staticModels = wrapper.getStaticModels();

            return (TemplateHashModel) staticModels.get(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	public void afterPropertiesSet() throws Exception {
        if (FREEMARKER_STATIC_MODELS == null) {
            FREEMARKER_STATIC_MODELS = Maps.newHashMap();
        }
        if (staticModels != null) {
            Set<String> keys = staticModels.stringPropertyNames();
            for (String key : keys) {
                FREEMARKER_STATIC_MODELS.put(key, useStaticPackage(staticModels.getProperty(key)));
            }
        }
    }
	
	public Map<String, ?> getObject() throws Exception {
        return FREEMARKER_STATIC_MODELS;
    }

    public Class<?> getObjectType() {
        return Map.class;
    }

    public boolean isSingleton() {
        return true;
    }
}
