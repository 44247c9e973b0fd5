/*
 * Spring configuration that component-scans this report service package and the shared server
 * common package so their beans can be autowired.
 */
package com.dravera.ie.s30.report.service;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = {
	S30ReportServiceConfiguration.BASE_PACKAGE,
	"com.dravera.ie.s30.server.common"
})
public class S30ReportServiceConfiguration {

	public static final String BASE_PACKAGE = "com.dravera.ie.s30.report.service";
	
}
