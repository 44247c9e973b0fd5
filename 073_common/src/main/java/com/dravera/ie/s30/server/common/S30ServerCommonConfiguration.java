/*
 * Spring configuration that enables binding of configuration-properties beans and scans this
 * package and every subpackage for components, using BASE_PACKAGE as the scan root.
 */
package com.dravera.ie.s30.server.common;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties
@ComponentScan(basePackages={S30ServerCommonConfiguration.BASE_PACKAGE})
public class S30ServerCommonConfiguration {
	final public static String BASE_PACKAGE =  "com.dravera.ie.s30.server.common" ;
}
