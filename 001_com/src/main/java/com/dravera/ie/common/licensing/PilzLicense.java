package com.dravera.ie.common.licensing;

/**
 * Represents a valid Pilz Tools License.
 *
 */
public class PilzLicense {

	// Functionality
	public static final short DEMOMODE						= 0x1;
	/**
	 * Functionality modes are single bits, so several can be combined in _functionalityMode and
	 * each tested on its own with isFeatureEnabled.
	 */
	public static final short SERVICEMODE					= 0x2;
	public static final short FULLMODE						= 0x4;
	public static final short PILZ_SERVICE_FULL_MODE		= 0x8;
	
	// Tools
	public static final short PSSWINPRO 					= 0x1;
	public static final short PNOZ							= 0x4;
	public static final short OPC_CONFIGURATOR				= 0x5;
	public static final short SAFETY_EYE					= 0x8;
	public static final short SAFETY_CALCULATOR				= 0x10;
	public static final short PSSU							= 0x2;
	
	
	// License Type
	public static final short BASIC_LIC						= 0x0;	// Default 
	/**
	 * License types are plain values compared whole, not bit flags. BASIC_LIC (0) is the default.
	 */
	public static final short USER_LIC						= 0x1;
	public static final short PROJECT_LIC					= 0x2;
	
	
	// Max Days Remaining
	public static final short MAX_DAYS_REMAINING			= 31;

	// A configuration number: determines certain functions in the
	// tool is to be activated or deactivated.
	private short _functionalityMode;
	
	// A unique license key used for the session.
	private String _licenseKey;

	// The Name of the Company this copy of the tool belongs to
	private String _companyName;

	// Project location of the Company
	private String _companyProjectLocation;

	// Address of the Company
	private String _companyAddress;
	
	// custom address lines
	private String _companyAddressLine1;
	private String _companyAddressLine2;
	private String _companyAddressLine3;
	
	// User Name
	private String _userName;
	
	// The Pilz Tool ID in the numeric format
	private short _toolId;

	// Flag to indicate if dealing with a time limited license
	private boolean _isTimeLimited;

	// Version of the Tool
	private String _toolVersion;

	// Time to go - number of days offset from current date
	// before days to expiry is less than MAX_DAYS_REMAINING
	private short _timeToGo;
	
	// License Model of the Tool
	private short _licenseModel;
	
	// License Type of the Tool
	private short _licenseType;

	public short getFunctionalityMode() {
		return _functionalityMode;
	}


	public String getLicenseKey() {
		return _licenseKey;
	}


	public String getCompanyName() {
		return _companyName;
	}


	public String getCompanyProjectLocation() {
	    return _companyProjectLocation;
	}

	public short getToolId() {
		return _toolId;
	}

	/**
	 * True when any bit of featureNumber is also set in the mode. A combined mask such as
	 * SERVICEMODE | FULLMODE (0x6) passes if either one is on, and a featureNumber of 0 always
	 * gives false.
	 */
	public boolean isFeatureEnabled(short featureNumber) {
	/**
	 *  featureNumber is a power of two determined by the tool developer.
	 *
	 *  First bit represents the functionality of the tool:
	 *  DEMOMODE or SERVICEMODE or FULLMODE.  (0x1 | 0x2 | 0x4)
	 *
	 *  Check if the appropriate bit is set or activated for the feature (functionality)
	 *  number passed in.  Return TRUE if it IS ENABLED, FALSE if NOT.
	 * */
		if (((featureNumber & _functionalityMode)) != 0)
			return(true);
		else
			return(false);
	}


	public String getToolVersion() {
		return _toolVersion;
	}


	public boolean isTimeLimited() {
		return _isTimeLimited;
	}


	/**
	 * Offset in days as described at _timeToGo. The splash screen shows the "expiring" text for a
	 * negative value and the "expired" text otherwise.
	 */
	public short getTimeToGo() {
		return _timeToGo;
	}


	public String getCompanyAddressLine1() {
		return _companyAddressLine1;
	}


	public String getCompanyAddressLine2() {
		return _companyAddressLine2;
	}


	public String getCompanyAddressLine3() {
		return _companyAddressLine3;
	}


	public String getCompanyAddress() {
		return _companyAddress;
	}


	public String getUserName() {
		return _userName;
	}
	
	public short getLicenseModel() {
		return _licenseModel;
	}
	
	public short getLicenseType() {
		return _licenseType;
	}
}
