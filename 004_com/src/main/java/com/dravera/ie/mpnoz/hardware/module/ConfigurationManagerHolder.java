package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;

/**
 * Holds the configuration manager associated with a module.
 * 
 */
public interface ConfigurationManagerHolder {

	/**
	 * Set configuration manager.
	 * 
	 * @param mgr
	 *            The configuration manager
	 */
	public void setConfigurationManager( FieldbusConfiguration mgr );

	/**
	 * Get configuration manager.
	 * 
	 * @return The configuration manager
	 */
	public FieldbusConfiguration getConfigurationManager();
}
