/*
 * Version number 1 and its display string for the single input 8x module version.
 */
package com.dravera.ie.mpnoz.input8x.version;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface Input8xVersionContract extends FeatureVersions {
    int INPUT_8X_MODULE_VERSION_1 = 1;
    String INPUT_8X_MODULE_VERSION_1_STRING = "v1.0";
}
