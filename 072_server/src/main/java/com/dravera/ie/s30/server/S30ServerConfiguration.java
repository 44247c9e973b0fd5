package com.dravera.ie.s30.server;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The Class S30ServerConfiguration.
 * <p>
 * This class allows to scan for the components in base package.
 * </p>
 */
@Configuration
@ComponentScan(basePackages = { S30ServerConfiguration.S30_SERVER_BASE_PACKAGE ,"com.dravera.ie.s30.project.service" , "com.dravera.ie.s30.license.service"})
public class S30ServerConfiguration {

	/** The Constant S30_SERVER_BASE_PACKAGE. */
    public static final String S30_SERVER_BASE_PACKAGE = "com.dravera.ie.s30.server";

}
