package com.dravera.ie.mpnoz.hardware;

/**
 * Factory needed to get an instance of {@link InputModuleConfiguration}
 */
public class InputModuleConfigurationFactory
{

	/**
	 * Create a {@link InputModuleConfiguration} instance.
	 * @param mgr - the instance of the {@link HardwareConfigManager}
	 * @param byteStream - the configuration bytes or empty if not available
	 * @param hardwareNumber - the number of the hardware
	 * @return a instance to access module configuration data
	 */
	public static InputModuleConfiguration create(HardwareConfigManager mgr, byte[] byteStream, int hardwareNumber)
	{
		// Returns an ExpansionModuleConfigurationManager and passes the byte stream through
		// unchanged, so empty input is handled by that constructor.
		return new ExpansionModuleConfigurationManager(mgr, byteStream, hardwareNumber);
	}

	/**
	 * Create a {@link InputModuleConfiguration} instance from the given bytes.
	 * @param mgr - the instance of the {@link HardwareConfigManager}
	 * @param byteStream - the configuration bytes or null if not available
	 * @param hardwareNumber - the number of the hardware
	 * @return a instance to access module configuration data
	 */
	public static InputModuleConfiguration createFromBytes(HardwareConfigManager mgr, byte[] byteStream, int hardwareNumber)
	{
		// Identical to create. A null byte stream is passed on unchanged to the same constructor.
		return new ExpansionModuleConfigurationManager(mgr, byteStream, hardwareNumber);
	}

}
