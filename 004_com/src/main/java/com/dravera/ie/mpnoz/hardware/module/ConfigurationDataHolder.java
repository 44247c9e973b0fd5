package com.dravera.ie.mpnoz.hardware.module;

/**
 * Holds the configuration data associated with a module.
 * 
 */
public interface ConfigurationDataHolder {

	/**
	 * Get data.
	 *
	 * @return The configuration data
	 */
	public byte[] getConfigurationData();	
}
