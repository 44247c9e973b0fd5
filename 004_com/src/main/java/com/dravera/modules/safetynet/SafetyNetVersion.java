/*
 * Maps the two safety-net versions to internal numbers 1 and 2, each with a short display string
 * and a firmware-labelled string.
 */
package com.dravera.modules.safetynet;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface SafetyNetVersion
        extends FeatureVersions
{
    static final int SAFETYNET_MODULE_VERSION_1_0 = 1;
    /**
     * Version 1.1 is numbered 2, so compare these ints rather than parsing the strings.
     */
    static final int SAFETYNET_MODULE_VERSION_1_1 = 2;

    static final String SAFETYNET_MODULE_VERSION_1_0_STRING = "v1.0";
    static final String SAFETYNET_MODULE_VERSION_1_1_STRING = "v1.1";

    static final String SAFETYNET_MODULE_VERSION_1_0_FIRMWARE = "v1.0 (FW 0100)";
    static final String SAFETYNET_MODULE_VERSION_1_1_FIRMWARE = "v1.1 (FW 0101)";

}
