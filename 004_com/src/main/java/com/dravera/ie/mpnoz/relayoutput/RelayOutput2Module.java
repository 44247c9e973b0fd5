/*
 * Extends FeatureVersions with the relay output module's version-1 constants: the number 1 and the
 * display string "v1.0".
 */
package com.dravera.ie.mpnoz.relayoutput;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface RelayOutput2Module extends FeatureVersions {

	/*
	 * Program Module identifier strings
	 */

	/**
	 * Version 1.x
	 */
	public static final int RELAY_OUTPUT_2_MODULE_VERSION_1 = 1;
	public static final String RELAY_OUTPUT_2_MODULE_VERSION_1_STRING = "v1.0";

}
