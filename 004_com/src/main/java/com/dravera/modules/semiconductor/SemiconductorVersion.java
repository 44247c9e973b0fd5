/*
 * Holds semiconductor version 1's number and display string.
 */
package com.dravera.modules.semiconductor;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface SemiconductorVersion
    extends FeatureVersions
{
    public static final int SEMICONDUCTOR_MODULE_VERSION_1 = 1;
    public static final String SEMICONDUCTOR_MODULE_VERSION_1_STRING = "v1.0";
}
