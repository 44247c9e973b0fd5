/*
 * Builds every Level3Configuration as a RightHandSideConfiguration from the manager, the marker
 * table and the start index.
 */
package com.dravera.ie.mpnoz.hardware;

public class Level3ConfigurationFactory
{

	public static Level3Configuration createLevel3Configuration(HardwareConfigManager hardwareManager,
			byte[] moduleMarkerTable, int startIndex)
	{
		return new RightHandSideConfiguration(hardwareManager, moduleMarkerTable, startIndex);
	}

}
