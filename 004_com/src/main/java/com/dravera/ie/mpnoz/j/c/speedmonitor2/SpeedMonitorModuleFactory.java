package com.dravera.ie.mpnoz.j.c.speedmonitor2;

public class SpeedMonitorModuleFactory
{
	/**
	 * This is resolved once when the class loads, so every request for version 7 gets this same
	 * object.
	 */
	private static SpeedMonitorModule instance = SpeedMonitorModuleImpl.getInstance();
	
	public static SpeedMonitorModule getModuleForVersion(int moduleVersion)
	{
		// only module version 7 is provided by this factory
		switch (moduleVersion)
		{
			case 7:
				return instance;
			// Any version other than 7 yields null, so callers must check the result.
			default:
				return null;
		}
	}
}
