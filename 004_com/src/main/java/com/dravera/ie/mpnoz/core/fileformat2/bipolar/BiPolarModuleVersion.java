/*
 * Version 1 of the bipolar module and its string. The string is the same text as the other module
 * kinds use, so each kind needs its own factory to parse it.
 */
package com.dravera.ie.mpnoz.core.fileformat2.bipolar;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

@SuppressWarnings("javadoc")
public interface BiPolarModuleVersion extends FeatureVersions {
    public static final int BI_POLAR_MODULE_VERSION_1 = 1;
    static public final String BI_POLAR_MODULE_VERSION_1_STRING = "v1.0";
}
