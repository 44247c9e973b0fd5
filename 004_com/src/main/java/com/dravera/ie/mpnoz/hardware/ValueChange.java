package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;

/**
 * A change to one property of a hardware module, carrying both the old and the new value of type
 * T.
 */
public interface ValueChange<T>
{
	/**
	 * @return name of the property
	 */
	String getName();

	/**
	 * @return module the property belongs to
	 */
	HardwareModuleInfo getModule();

	/**
	 * @return old value of the property
	 */
	T getOldValue();

	/**
	 * @return new value of the property
	 */
	T getNewValue();
}
