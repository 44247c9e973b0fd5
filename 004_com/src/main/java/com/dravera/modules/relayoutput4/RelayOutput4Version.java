/*
 * Holds version 1's number and display string; parseVersion maps that string back to 1.
 */
package com.dravera.modules.relayoutput4;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface RelayOutput4Version
    extends FeatureVersions
{
    public static final int RELAY_OUTPUT_4_MODULE_VERSION_1 = 1;
    public static final String RELAY_OUTPUT_4_MODULE_VERSION_1_STRING = "v1.0";
}
