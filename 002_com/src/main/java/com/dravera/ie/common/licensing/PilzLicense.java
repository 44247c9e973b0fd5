/*
 * Read-only record of an opened license: key, mode, company and address lines, user, tool, time
 * limit, and license model and type. It has no constructor or setters. The license manager's
 * native openLicense and getLicenseProperties return instances of it, and configureShortcuts
 * switches on its mode constants.
 */
package com.dravera.ie.common.licensing;

public class PilzLicense
{
	/**
	 * The modes are distinct bit values, so they can be combined in the functionality mode and
	 * tested with isFeatureEnabled.
	 */
	public final static short DEMOMODE = 1;
	public final static short SERVICEMODE = 2;
	public final static short FULLMODE = 4;

	public final static short PILZ_SERVICE_FULL_MODE = 8;

	// Expose key app type to user
	public final static short PSSWINPRO = 1;
	public final static short SAFETYBUSCONFIG = 2;
	public final static short PNOZ = 4;
	public final static short OPC_CONFIGURATOR = 5;
	public final static short SAFETY_EYE = 8;
	public final static short SAFETY_CALCULATOR = 16;

	public final static short BASIC_LIC = 0;
	public final static short USER_LIC = 1;
	public final static short PROJECT_LIC = 2;

	public final static short MAX_DAYS_REMAINING = 31;

	private short _functionalityMode;
	private String _licenseKey;
	private String _companyName;
	private String _companyProjectLocation;
	private short _toolId;
	private String _toolVersion;
	private boolean _isTimeLimited;
	private short _timeToGo;

	private String _companyAddress;
	private String _companyAddressLine1;
	private String _companyAddressLine2;
	private String _companyAddressLine3;
	private String _userName;

	private short _licenseModel;
	private short _licenseType;

	public short getFunctionalityMode()
	{
		return _functionalityMode;
	}

	public String getLicenseKey()
	{
		return _licenseKey;
	}

	public String getCompanyName()
	{
		return _companyName;
	}

	public String getCompanyProjectLocation()
	{
		return _companyProjectLocation;
	}

	public short getToolId()
	{
		return _toolId;
	}

	/**
	 * Masks the stored mode with the requested bits and returns true only when the result exceeds
	 * 1. For example, mode 6 (SERVICEMODE|FULLMODE) checked against FULLMODE 4 gives 6 & 4 = 4, so
	 * the result is true.
	 */
	public boolean isFeatureEnabled(short featureToCheck)
	{
		if ((featureToCheck & _functionalityMode) > 1)
		{
			return true;
		}

		return false;
	}

	public String getToolVersion()
	{
		return _toolVersion;
	}

	public boolean isTimeLimited()
	{
		return _isTimeLimited;
	}

	public short getTimeToGo()
	{
		return _timeToGo;
	}

	public String getCompanyAddressLine1()
	{
		return _companyAddressLine1;
	}
	
	public String getCompanyAddressLine2() {
		return _companyAddressLine2;
	}
	
	public String getCompanyAddressLine3() {
		return _companyAddressLine3;
	}
	
	public String getCompanyAddress()
	{
		return _companyAddress;
	}
	
	public String getUserName() {
		return _userName;
	}

	public short getLicenseModel()
	{
		return _licenseModel;
	}

	public short getLicenseType()
	{
		return _licenseType;
	}
}
