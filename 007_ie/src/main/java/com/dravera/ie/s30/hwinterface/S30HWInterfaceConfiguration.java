package com.dravera.ie.s30.hwinterface;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The class is a Spring configuration class and tells Spring where it should 
 * look for components.  The configuration above instructs Spring to scan 
 * "com.dravera.ie.s30.server.common", 
 * {@value #BASE_PACKAGE_HW}, {@value #BASE_PACKAGE_PNOZ}, and 
 * {@value #BASE_PACKAGE_PNOZ_CONNECTIONS}.
 *
 */
@Configuration
@ComponentScan(basePackages = {
        "com.dravera.ie.s30.server.common",
        "com.dravera.ie.s30.hwinterface",
        "com.dravera.ie.mpnoz.io",
        "com.dravera.ie.mpnoz.middleware.connections"})
public class S30HWInterfaceConfiguration {
    
    /** The {@value #BASE_PACKAGE_HW}. */
    public static final String BASE_PACKAGE_HW = "com.dravera.ie.s30.hwinterface";
    
    /** The {@value #BASE_PACKAGE_PNOZ}. */
    public static final String BASE_PACKAGE_PNOZ = "com.dravera.ie.mpnoz.io";
    
    /** The {@value #BASE_PACKAGE_PNOZ_CONNECTIONS}. */
    public static final String BASE_PACKAGE_PNOZ_CONNECTIONS = "com.dravera.ie.mpnoz.middleware.connections";

}
