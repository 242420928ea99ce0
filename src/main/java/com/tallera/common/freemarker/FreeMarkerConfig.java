/*
 * Builds the FreeMarker shared variables from Spring beans before the FreeMarker configuration is
 * created. Beans annotated with FreemakerTag are grouped into one map per name. Beans annotated
 * with FreemakerVar add their entries directly at the top level. Both sets go to
 * setFreemarkerVariables. Spring injects the application context through setApplicationContext
 * before it calls afterPropertiesSet, which depends on that context.
 */
package com.tallera.common.freemarker;

import com.google.common.collect.Maps;
import com.tallera.common.annotation.TemplateVariable;
import com.tallera.common.freemarker.annotation.FreemakerTag;
import com.tallera.common.freemarker.annotation.FreemakerVar;
import com.tallera.common.utils.StringUtils;

import freemarker.template.SimpleHash;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

/**
 * 添加变量
 */
public class FreeMarkerConfig extends FreeMarkerConfigurer implements InitializingBean,ApplicationContextAware {
    
    /**
     * Set by Spring before afterPropertiesSet runs, and used only there to look up annotated
     * beans.
     */
    private ApplicationContext applicationContext;
    
    /**
     * 注册自定义标签与变量
     */
    @Override
    public void afterPropertiesSet() throws IOException, TemplateException {
        Map<String, Map<String, Object>> directives = Maps.newHashMap();
        Map<String, Object> variables = Maps.newHashMap();
        Map<String, Object> tags = applicationContext.getBeansWithAnnotation(FreemakerTag.class);
        Map<String, Object> vars = applicationContext.getBeansWithAnnotation(FreemakerVar.class);
        for (Object obj : tags.values()) {
            FreemakerTag freemakerTag = obj.getClass().getAnnotation(FreemakerTag.class);
            String prefix = freemakerTag.tag();
            String value = freemakerTag.value();
            // A non-empty tag() takes priority over value(), so with tag "shiro" and value "x" the
            // group key is "shiro".
            if(StringUtils.isNotEmpty(prefix)){
                value = prefix;
            }
            
            // Annotated beans that are neither SimpleHash nor TemplateTag are skipped without
            // notice.
            if(obj instanceof SimpleHash){
                SimpleHash tag = (SimpleHash)obj;
                // Beans that share a key are merged into one group. When two beans define the same
                // entry name, the bean visited later replaces the earlier one.
                if(directives.containsKey(value)){
                    directives.get(value).putAll(tag.toMap());
                }else{                  
                    directives.put(value, tag.toMap());
                }
            }else if(obj instanceof TemplateTag){
                TemplateTag tag = (TemplateTag)obj;
                if(directives.containsKey(value)){
                    directives.get(value).putAll(tag.toMap());
                }else{                  
                    directives.put(value, tag.toMap());
                }
            }
        }
        
        
        // Each group becomes one top-level variable, and templates reach its entries by name under
        // that variable.
        variables.putAll(directives);
        
        // These entries are merged after the groups, so an entry whose name matches a group key
        // replaces that whole group. Only beans that implement TemplateVariable contribute.
        for (Object obj : vars.values()) {
            if(obj instanceof TemplateVariable){
                TemplateVariable var = (TemplateVariable)obj;
                variables.putAll(var.toMap());
            }
        }
        // The variables must be set before super.afterPropertiesSet, because that call creates the
        // FreeMarker configuration from them.
        setFreemarkerVariables(variables);
        super.afterPropertiesSet();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

}
