package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * Factory needed to get an instance of {@link ConfigurationDefaults}
 *
 */
public class ConfigurationDefaultsFactory
{
	/**
	 * Create a {@link ConfigurationDefaults} instance.
	 * @param hardwareConfigManager - the instance of the {@link HardwareConfigManager}
	 * @param oneIdentifierByte - a array of one byte, which defines the position 
	 * @param modulePos - a {@link ModulePosition} that defines the position of the module this instance is created for
	 * @return a instance to access module configuration data
	 */
	public static ConfigurationDefaults create(HardwareConfigManager hardwareConfigManager, byte[] oneIdentifierByte, ModulePosition modulePos)
	{
		// Passes the identifier byte array and position through unchanged to
		// DeviceConfigurationData.
		return new DeviceConfigurationData(hardwareConfigManager, oneIdentifierByte, modulePos);
	}
	
	/**
	 * Create a {@link ConfigurationDefaults} instance.
	 * @param hardwareConfigManager - the instance of the {@link HardwareConfigManager}
	 * @param oneIdentifierByte - a array of one byte, which defines the position 
	 * @param modulePos - a {@link ModulePosition} that defines the position of the module this instance is created for
	 * @return a instance to access module configuration data
	 */
	public static ConfigurationDefaults createWithHardware(HardwareConfigManager hardwareConfigManager, byte[] oneIdentifierByte, ModulePosition modulePos)
	{
		// Builds the same DeviceConfigurationData with the same arguments as create, so both
		// methods return equivalent instances.
		return new DeviceConfigurationData(hardwareConfigManager, oneIdentifierByte, modulePos);
	}

}
