package com.dravera.ie.common.licensing;

/**
 * Entry point for licence handling; callers obtain the implementation through the nested Singleton
 * instead of creating it.
 */
public interface IPilzLicenseManager
{
	public static class Singleton
	{
		private static IPilzLicenseManager instance = null;

		/**
		 * Protect default constructor
		 */
		private Singleton()
		{
			// NOP
		}

		/**
		 * Synchronized so that concurrent first calls create one proxy only; that creation also
		 * loads the native licensing library.
		 */
		public static synchronized IPilzLicenseManager getInstance()
		{
			// The proxy is created lazily, so the native library is loaded on the first
			// getInstance call rather than when this interface loads.
			if (instance == null)
			{
				instance = new IPilzLicenseManagerProxy();
			}

			return instance;
		}
	}


	/**
	 * Default dummy license key
	 */
	public String getDummeyLicenseKey();

	/**
	 * Stores the application version on the Java side only; it is kept in the proxy instance and
	 * not sent to the native layer.
	 */
	public abstract void setPilzAppVersion(int version);

	public abstract int getPilzAppVersion();

	/***
	 * Call this function to open/activate the dongle
	 * 
	 * @param applicationName
	 *            is a string that has the name of an existing byte code file.
	 * @return  Opened license object on success.
	 * Null on failure.
	 */
	public abstract PilzLicense openLicense(String applicationName);

	/***
	 * Call this function to release the dongle. This disconnects the dongle
	 * from the license manager.
	 */
	public abstract int closeLicense();

	/**
	 * Use this to verify the given License key and/or update the license file
	 * based on the parameter
	 * @param licenseKey
	 * @param companyName
	 * @param toolVer
	 * @param shouldUpdate
	 */
	public abstract boolean VerifyUpdateLicense(String licenseKey, String companyName, String toolVer, boolean shouldUpdate);

	/**
	 * This call can be used to update the license strings
	 * 
	 * @param companyName
	 *            - L5
	 * @param addressLine1
	 *            - L6
	 * @param addressLine2
	 *            - L7
	 * @param addressLine3
	 *            - L8
	 */
	public abstract boolean updateFreeFields(String companyName, String addressLine1, String addressLine2, String addressLine3);

	/**
	 * This call can be used to update the license strings
	 * 
	 * @param username
	 *            - L2
	 * @param companyName
	 *            - L4
	 */
	public abstract boolean updateFreeFields(String username, String companyName);

	/**
	 * This operation is checks the vpt license expiration based on time and
	 * usage
	 */
	public abstract boolean checkLicenseValid();

	/**
	 * Returns the properties of the opened license
	 */
	public abstract PilzLicense getLicenseProperties();

	/**
	 * Encrypt the paddedKey
	 * 
	 * @param paddedKey
	 *            is a padded key that is to be encrypted
	 */
	public abstract String encrypt(String paddedKey);
}
