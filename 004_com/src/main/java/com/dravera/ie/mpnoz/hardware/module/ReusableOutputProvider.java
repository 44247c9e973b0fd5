package com.dravera.ie.mpnoz.hardware.module;

/**
 * An interface for ensuring that a particular output id is not used in multiple positions
 *
 */
public interface ReusableOutputProvider {
	
	/**
	 * Add tag as part of reused output list
	 */
	boolean isReusableOutput(String tag, boolean allowReuse); 
}
