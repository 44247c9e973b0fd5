package com.dravera.ie.mpnoz.j.c.virtualfieldbus;

public class VirtualFieldbusModuleFactory
{
	private static VirtualFieldbusModule instance = VirtualFieldbusModuleImpl.getInstance();
	
	/**
	 * An exact, case-sensitive match on the version string gives 1, anything else gives -1, and a
	 * null argument throws NullPointerException.
	 */
	public static int getVersionFromString(String moduleVersion)
	{
		if (moduleVersion.equals(VirtualFieldbusModule.VIRTUAL_FIELDBUS_MODULE_VERSION_1_STRING))
			return VirtualFieldbusModule.VIRTUAL_FIELDBUS_MODULE_VERSION_1;
		return -1;
	}
	
	public static VirtualFieldbusModule getModule(int moduleVersion)
	{
		// Can only have one version to we can ignore the version number
		return instance;
	}
}
