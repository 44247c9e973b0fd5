package com.dravera.ie.common.resources;

/**
 * Access to the resource strings and characters of the application, including the conversion of a resource string
 * for use in SWT.
 */
public interface IPilzResourceManager {
    String getResourceString(String path, boolean withDoubleHash);

    String getResourceString(String key);

    boolean containsResourceString(String key);

    char getResourceChar(String key, boolean withDoubleHash);

    char getResourceChar(String key);

    String getNonI18FileName();

    /**
     * Converts a resource message into the form SWT expects; implementations define the exact
     * conversion.
     */
    String convertResourceToSWT(String msg);

    String getResourceString(String key, boolean killEnter, boolean debug);
}
