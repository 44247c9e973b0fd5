/*
 * Enumerates named stages, each numbered from a shared controller counter and printed with that
 * number.
 */
package com.dravera.ie.mpnoz.middleware;

public enum SafetyNetStage {
	HardwareModuleManager_SafetyNetModule_Before_Export,
	HardwareModuleManager_SafetyNetModule_Transformation,
	SafetyNet_Interface_for_Export,
	SafetyNet_Interface_Export_File,
	SafetyNet_Mapping_Import_file,
	SafetyNet_Mapping_from_Import,
	HardwareModuleManager_SafetyNetModule_After_Import,
	None;
	/**
	 * Each constant takes the counter's current value and advances it, in declaration order, when
	 * the enum first initializes.
	 */
	private Integer idNum = SafetyNetProjectController.idCounter++;
	public String getId(){
		return "FMEA#"+idNum;
	}
	/**
	 * Prints the id, a colon and the constant name.
	 */
	public String toString(){
		return getId()+": "+name();
	}
}
