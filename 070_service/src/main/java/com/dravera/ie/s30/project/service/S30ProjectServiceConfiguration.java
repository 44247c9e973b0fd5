/*
 * Spring configuration for the project service. Component scanning covers this package and the
 * common server, transformation and report service packages. JPA repositories are looked up only
 * in this package, and entities come from the common server package.
 */
package com.dravera.ie.s30.project.service;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@ComponentScan(basePackages = { "com.dravera.ie.s30.project.service",  "com.dravera.ie.s30.server.common", "com.dravera.ie.s30.transformation", "com.dravera.ie.s30.report.service"  })
@EnableJpaRepositories("com.dravera.ie.s30.project.service")
@EntityScan("com.dravera.ie.s30.server.common")
public class S30ProjectServiceConfiguration {

	public static final String BASE_PACKAGE = "com.dravera.ie.s30.project.service";

	
	
	
}
