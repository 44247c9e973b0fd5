/*
 * Holds a single string constant that marks the absence of a feature state.
 */
package com.dravera.ie.mpnoz.fileformat2;

public class FeatureState {

	/* ********************************* Feature States ********************************** */
	
	public static final String NO_FEATURE_STATE = "NO_FEATURE_STATE";
	
}
