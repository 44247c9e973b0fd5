/*
 * Holds the classpath location of the bundled license file that the remote updater reads and sends
 * to the license runtime.
 */
package com.dravera.ie.s30.license.service.util;

public class S30LicenseServiceUtil {

    public static final String WBB_CLASSPATH = "classpath:/wibu/PNOZsigma.wbb";

}
