/*
 * Holds one shared license manager: getInstance creates the native-backed proxy on its first call,
 * and setTestInstance replaces it with a test double. Both methods synchronize on the class.
 */
package com.dravera.ie.common.licensing;

public class IPilzLicenseManager$Singleton
{
	private static IPilzLicenseManager _theLicenseMan;

	private IPilzLicenseManager$Singleton()
	{
	}

	public synchronized static IPilzLicenseManager getInstance()
	{
		if (_theLicenseMan == null)
		{
			_theLicenseMan = new IPilzLicenseManagerProxy();
		}

		return _theLicenseMan;
	}

	public synchronized static IPilzLicenseManager setTestInstance()
	{
		_theLicenseMan = new PilzLicenseManagerTestDouble();

		return _theLicenseMan;
	}
}
