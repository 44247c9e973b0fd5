package com.dravera.ie.s30.transformation;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The root level spring configuration for this module
 * 
 */
@Configuration
@ComponentScan(basePackages = {S30TransformationConfiguration.BASE_PACKAGE, "com.dravera.ie.mpnoz.io", "com.dravera.ie.s30.hwinterface"})
public class S30TransformationConfiguration
{
	/** Base package for annotation-based configuration. */
	public static final String BASE_PACKAGE = "com.dravera.ie.s30.transformation";

}
