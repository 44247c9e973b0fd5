/*
 * Fixes the link module at version 1, reporting 1 and "v1.0", while everything else comes from
 * LinkModule.
 */
package com.dravera.ie.mpnoz.hardware.module;

/**
 * Version 1 of the link module (hardware byte -88).
 */
public class ModuleVersion1 extends LinkModule {

	private static final long serialVersionUID = 3318092367420571841L;

	private static ModuleVersion1 instance;

	/**
	 * Builds the shared instance on the first call and returns that same object on later calls.
	 */
	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new ModuleVersion1();
		}
		return instance;
	}

	public ModuleVersion1() {
		super();
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}
}
