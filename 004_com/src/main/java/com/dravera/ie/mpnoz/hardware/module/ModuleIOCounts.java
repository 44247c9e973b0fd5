package com.dravera.ie.mpnoz.hardware.module;

/**
 * The hardware ID and I/O counts that a hardware module is built from; counts not set stay zero.
 */
public class ModuleIOCounts {
	byte id;
	int safeInputs;
	int standardInputs;
	int relayOutputs;
	int semiconductorOutputs;
	int auxiliaryOutputs;
	int bipolarOutputs;
	int fieldbusInputs;
	int fieldbusOutputs;
	int connectionModuleInputs;
	int connectionModuleOutputs;

	public ModuleIOCounts(byte id) {
		this.id = id;
	}
}
