/*
 * Extends FeatureVersions with the touch module's version-1 constants, the number 1 and the
 * display string "v1.0", under PIT_MODE-prefixed names.
 */
package com.dravera.ie.mpnoz.touch;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface TouchModule extends FeatureVersions {

    /*
             * Program Module identifier strings
             */

    /**
     * Version 1.x
     */
    public static final int PIT_MODE_TOUCH_MODULE_VERSION_1 = 1;
    public static final String PIT_MODE_TOUCH_MODULE_VERSION_1_STRING = "v1.0";

}
