/*
 * Spring configuration that scans for components in the license service package and the shared
 * server common package. It scans for persistent entities only in the common package.
 */
package com.dravera.ie.s30.license.service;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = { "com.dravera.ie.s30.license.service", "com.dravera.ie.s30.server.common" })
@EntityScan("com.dravera.ie.s30.server.common")
public class S30LicenseServiceConfiguration {


    // Holds the same package name as the first component-scan base.
    public static final String BASE_PACKAGE     = "com.dravera.ie.s30.license.service";

}
