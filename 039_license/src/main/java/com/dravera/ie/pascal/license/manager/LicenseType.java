package com.dravera.ie.pascal.license.manager;

/**
 * Defines the supported LicenseType.
 *
 */
public enum LicenseType {
	/**
	 * Do not add values without updating the switch in LicenseCommandHandler, which has no default
	 * branch.
	 */
	FULL, INVALID, DEMO;
}
