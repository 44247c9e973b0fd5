package com.dravera.ie.mpnoz.j.c.standardinput;

public class StandardInputModuleFactory
{
	private static StandardInputModule instance = StandardInputModuleImpl.getInstance();
	
	/**
	 * An exact, case-sensitive match on the version string gives 1, anything else gives -1, and a
	 * null argument throws NullPointerException.
	 */
	public static int getVersionFromString(String moduleVersion)
	{
		if (moduleVersion.equals(StandardInputModule.STANDARD_INPUT_MODULE_VERSION_1_STRING))
			return StandardInputModule.STANDARD_INPUT_MODULE_VERSION_1;
		return -1;
	}
	
	public static StandardInputModule getModule(int moduleVersion)
	{
		// Can only have one version to we can ignore the version number
		return instance;
	}
}
