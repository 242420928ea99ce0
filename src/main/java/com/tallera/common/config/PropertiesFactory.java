/*
 * Makes this Spring factory bean expose Global's loaded properties instead of merging its own
 * configured locations.
 */
package com.tallera.common.config;

import java.io.IOException;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertiesFactoryBean;

public class PropertiesFactory extends PropertiesFactoryBean {
	
    @Override
    protected Properties mergeProperties() throws IOException {
        return Global.getProperties();
    }
    
}
