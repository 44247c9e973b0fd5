package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

/**
 * Instances of this interface are modules that can be configured with an array of bytes.
 *
 */
public interface ModuleConfiguration2 extends Level3Configuration
{

	/**
	 * Returns the bytes without the level 3 parameters.
	 * @return the bytes without the level 3 parameters
	 */
	public byte[] getConfigurationByteStreamWithoutLevel3Parameters();

	/**
	 * @return 	a byte array containing the configuration of this module specific for this {@link Level3Configuration}
	 */
	@Override
	public byte[] getConfigurationByteStreamWithLevel3ParametersOnly();
	
	/**
	 * Validates the configuration data against a hardware module.
	 * @return <code>true</code> if the configuration data of this module is consistent with the values of the hardware module
	 */
	@Override
	public boolean verifyConfigurationConsistency(HardwareModule2 moduleInfo);
	
}
