/*
 * Fixes the link module at version 2, reporting 2 and "v2.0", while everything else comes from
 * LinkModule.
 */
package com.dravera.ie.mpnoz.hardware.module;

/**
 * Version 2 of the link module (hardware byte -88).
 */
public class ModuleVersion2 extends LinkModule {

	private static final long serialVersionUID = -6027413395568136442L;

	private static ModuleVersion2 instance;

	/**
	 * Builds the shared instance on the first call and returns that same object on later calls.
	 */
	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new ModuleVersion2();
		}
		return instance;
	}

	public ModuleVersion2() {
		super();
	}

	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public String getVersionString() {
		return "v2.0";
	}
}
