/*
 * Both static methods build a CableLengthModuleConfiguration from the same three arguments. They
 * differ only in the declared return type, BusCableConfiguration or the broader
 * ModuleConfiguration, so each caller gets the type it works with.
 */
package com.dravera.ie.mpnoz.hardware;

public class BusCableConfigFactory {

	public static BusCableConfiguration createBusCableConfiguration(HardwareConfigManager hardwareModuleManager_,
			byte[] levelTwoAndLevelThreeConfigData_original, int spaceOccupied) {
		return new CableLengthModuleConfiguration(hardwareModuleManager_, levelTwoAndLevelThreeConfigData_original, spaceOccupied);
	}

	/**
	 * @see BusCableConfigFactory#createBusCableConfiguration(HardwareConfigManager, byte[], int)
	 */
	public static ModuleConfiguration createBusCableModuleConfiguration(HardwareConfigManager hardwareModuleManager_,
			byte[] levelTwoAndLevelThreeConfigData_original, int spaceOccupied) {
		return new CableLengthModuleConfiguration(hardwareModuleManager_, levelTwoAndLevelThreeConfigData_original, spaceOccupied);
	}
}
