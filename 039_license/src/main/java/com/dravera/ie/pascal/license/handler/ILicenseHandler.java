package com.dravera.ie.pascal.license.handler;

import com.dravera.ie.pascal.license.manager.LicenseType;

/**
 *
 * This interface provides methods to assign additional properties to a Commandhandler
 *
 */
public interface ILicenseHandler {

	/**
	 *
	 * @return true, if a license check is required, else false
	 */
	public boolean isLicenseCheckRequired();

	/**
	 *
	 * @return true, if a count check is required, else false
	 */
	public boolean isCountCheckRequired();

	/**
	 *
	 * @return true, if a count for the handler is reached, else false;
	 */
	public boolean hasMaxCountReached();

	/**
	 *
	 * @return the active license type.
	 */
	public LicenseType getLicenseType();

	/**
	 *
	 * @return true if a full license is available, else false.
	 */
	public boolean isFullLicense();

	/**
	 *
	 * @return true if a demo license is available, else false.
	 */
	public boolean isDemoLicense();

}
