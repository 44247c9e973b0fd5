/*
 * Version number and its string form for auxiliary modules, read by the factory's parser and by
 * getVersionString.
 */
package com.dravera.ie.mpnoz.core.fileformat2.auxiliary;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface AuxiliaryModuleVersion extends FeatureVersions {

    public static final int AUXILIARY_MODULE_VERSION_1 = 1;
    static public final String AUXILIARY_MODULE_VERSION_1_STRING = "v1.0";

}
