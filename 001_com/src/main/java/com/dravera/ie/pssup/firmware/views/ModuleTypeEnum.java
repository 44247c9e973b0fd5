package com.dravera.ie.pssup.firmware.views;

/**
 * The ModuleTypeEnum represents the different types of safety related hardware
 * modules that can reside in the field bus.
 * <p>
 *
 */
public enum ModuleTypeEnum {
	/**
	 * Slot numbers 0 and 1 map to CPUAB, 2 to CPUC and 3 to CPUD.
	 */
	CPUAB,
	CPUC,
	CPUD,
	EMOD
}
