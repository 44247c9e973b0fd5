/*
 * Version number, version string and four flag bytes for communication modules.
 */
package com.dravera.ie.mpnoz.core.fileformat2.communication;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

@SuppressWarnings("javadoc")
public interface CommunicationModuleVersion extends FeatureVersions {
    
    
    public static final int COMMUNICATION_MODULE_VERSION_1 = 1;
    
    /*
     * Communication flags.
     */
    public static final byte COMMUNICATION_FLAG_1 = 1;
    /**
     * The flags are consecutive values, not single bits: 1 | 2 gives 3, which equals the third
     * flag, so they are compared for equality rather than combined.
     */
    public static final byte COMMUNICATION_FLAG_2 = 2;
    public static final byte COMMUNICATION_FLAG_3 = 3;
    public static final byte COMMUNICATION_FLAG_4 = 4;

    static public final String COMMUNICATION_MODULE_VERSION_1_STRING = "v1.0";
}
