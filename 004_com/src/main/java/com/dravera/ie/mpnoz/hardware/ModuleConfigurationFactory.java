package com.dravera.ie.mpnoz.hardware;

/**
 * Factory needed to create an instance of {@link ModuleConfiguration2}
 */
public class ModuleConfigurationFactory
{

	/**
	 * Creates an instance of {@link ModuleConfiguration2}
	 * @param mgr {@link HardwareConfigManager} containing all hardware information
	 * @param byteStream array of bytes with the configuration data
	 * @param hardwareIndex index of the hardware
	 * @return a new instance of {@link ModuleConfiguration2}
	 */
	public static ModuleConfiguration2 create(HardwareConfigManager mgr, byte[] byteStream, int hardwareIndex)
	{
		// Always builds a RightHandSideConfiguration and passes the byte stream and hardware index
		// through unchanged.
		return new RightHandSideConfiguration(mgr, byteStream, hardwareIndex);
	}
}
