/*
 * Both methods build an InterfaceModuleConfigDataManager from identical arguments and differ only
 * in whether the result is typed as InterfaceModuleConfiguration or as the general
 * ModuleConfiguration.
 */
package com.dravera.ie.mpnoz.hardware;

public class InterfaceModuleConfigFactory {
	public static InterfaceModuleConfiguration createInterfaceModuleConfiguration(HardwareConfigManager hardwareModuleManager_,
			byte[] levelThreeConfigData_original, int spaceOccupied) {
		return new InterfaceModuleConfigDataManager(hardwareModuleManager_, levelThreeConfigData_original, spaceOccupied);
	}

	public static ModuleConfiguration createModuleConfiguration(HardwareConfigManager hardwareModuleManager_,
			byte[] levelThreeConfigData_original, int spaceOccupied) {
		return new InterfaceModuleConfigDataManager(hardwareModuleManager_, levelThreeConfigData_original, spaceOccupied);
	}
}
