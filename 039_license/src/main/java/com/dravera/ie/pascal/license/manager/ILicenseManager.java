package com.dravera.ie.pascal.license.manager;

/**
 * Interface for handling the licensing for PAScal.
 *
 */
public interface ILicenseManager {

	/**
	 * Checks for valid License information.
	 *
	 * @return true || false
	 */
	public boolean hasValidLicense();

	/**
	 * Checks installed License.
	 */
	public void verifyAndConfigureValidLicense();

	/**
	 * Gives the active LicenseType.
	 *
	 * @return LicenseType.
	 */
	public LicenseType getLicense();

}
