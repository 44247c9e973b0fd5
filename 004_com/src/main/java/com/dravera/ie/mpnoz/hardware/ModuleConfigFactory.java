/*
 * Builds the level 3 configuration of a module by wrapping the combined level two and level three
 * data in a LeftHandSideModuleConfiguration at the given position.
 */
package com.dravera.ie.mpnoz.hardware;

public class ModuleConfigFactory {
	public static ModuleConfiguration createLevel3Configuration(HardwareConfigManager hardwareModuleManager_,
			byte[] levelTwoAndLevelThreeConfigData, int spaceOccupied) {
		return new LeftHandSideModuleConfiguration(hardwareModuleManager_, levelTwoAndLevelThreeConfigData,
				spaceOccupied);
	}

}
