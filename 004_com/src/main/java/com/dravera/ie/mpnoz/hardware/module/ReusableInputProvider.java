package com.dravera.ie.mpnoz.hardware.module;

import java.util.List;

/**
 * An interface with allow you to set the list of reusable inputs
 * The list of reusable inputs are used in the following context:
 * <p>
 * <ul> <li> If a particular device reuses the position of an input switch
 * <li> Reuse of the LED outputs in a switch
 * <li> S-TB Bus connections (where an IOs can be reused) several times 
 */
public interface ReusableInputProvider {
	/**
	 * ensures that we do not "reuse" the analog terminals as part of safe inputs
	 */
	public List<String> getAnalogInputs();
	
	/**
	 * Add tag as part of reused input list
	 */
	boolean isReusableInput(String tag, boolean allowReuse); 
}
