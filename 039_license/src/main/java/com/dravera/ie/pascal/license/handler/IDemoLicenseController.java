package com.dravera.ie.pascal.license.handler;

/**
 *
 * This interface definies the constant values for the controller of a Demo License
 *
 */
public interface IDemoLicenseController {

	/**
	 * The maxiumum amount of CAA Architecture Specification Projects which
	 * can be opened in a Demo Version is 1
	 */
	public static final int MAX_PROJECT_OPEN = 1;

	/**
	 * The maxiumum amount of SRCF Asset Objects which
	 * can be imported or created in a Demo Version is 10
	 */
	public static final int MAX_SRCFS = 10;
}
