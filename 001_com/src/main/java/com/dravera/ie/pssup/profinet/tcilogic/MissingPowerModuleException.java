package com.dravera.ie.pssup.profinet.tcilogic;

/**
 * Thrown when a Unit is found not to have a power supply module.
 *
 */
@SuppressWarnings("serial")
public final class MissingPowerModuleException extends TPFConfigurationException
{
	/**
	 * The unit name is kept so callers can say which unit lacks a power supply.
	 */
	public MissingPowerModuleException(String message, String unitName){
		super(message, unitName);
	}
}
