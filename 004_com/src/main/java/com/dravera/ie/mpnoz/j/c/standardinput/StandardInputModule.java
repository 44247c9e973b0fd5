/*
 * Standard input module contract holding its single version number, 1, and its display string.
 */
package com.dravera.ie.mpnoz.j.c.standardinput;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface StandardInputModule extends FeatureVersions
{
	public static final int STANDARD_INPUT_MODULE_VERSION_1 = 1;
	
	public static final String STANDARD_INPUT_MODULE_VERSION_1_STRING = "v1.0";
}
