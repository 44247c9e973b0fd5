/*
 * Binds the license manager interface to a native library. Every license operation is a JNI
 * method, while the app version and the fixed dummy key are kept in plain Java fields.
 */
package com.dravera.ie.common.licensing;

public class IPilzLicenseManagerProxy implements IPilzLicenseManager
{
	private static final String DUMMEY_LICENSE_KEY = "<DUMMY_LICENSE_KEY>";

	/**
	 * Runs once when the class loads, so the library is loaded and initialised before any instance
	 * exists. If loading fails, the class cannot be used.
	 */
	static
	{
		System.loadLibrary("licensing");
		init();
	}

	private static native void init();

	private long peerPtr = 0;

	private int _version;

	private native void releasePeer();

	/**
	 * Frees the native peer when the garbage collector reclaims this object.
	 */
	@Override
	protected void finalize()
	{
		releasePeer();
	}

	@Override
	public native boolean VerifyUpdateLicense(String licenseKey, String fullFuncVersion, String serviceFuncVersion,
			boolean updateLicenseKey);

	@Override
	public native boolean checkLicenseValid();

	@Override
	public native boolean updateFreeFields(String companyName, String addressLine1);

	@Override
	public native boolean updateFreeFields(String companyName, String addressLine1, String addressLine2, String addressLine3);

	@Override
	public native PilzLicense getLicenseProperties();

	@Override
	public native PilzLicense openLicense(String applicationName);

	@Override
	public native int closeLicense();

	@Override
	public native String encrypt(String paddedKey);

	@Override
	public int getPilzAppVersion()
	{
		return _version;
	}

	@Override
	public void setPilzAppVersion(int version)
	{
		_version = version;
	}
	
	@Override
	public String getDummeyLicenseKey()
	{
		return DUMMEY_LICENSE_KEY;
	}
}
