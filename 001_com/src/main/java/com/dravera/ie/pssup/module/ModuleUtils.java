/*
 * Decides from a module's device ID whether it has a device table status: IDs 0, 3, 7, 8, 9, 98
 * and 99 do not, every other ID does.
 */
package com.dravera.ie.pssup.module;

import com.dravera.ie.pssup.model.project.Module;

public class ModuleUtils {
	public static boolean doesModuleHaveDeviceTableStatus(Module module) {
		int deviceID = module.getDeviceId();
		if (deviceID != 3 && deviceID != 7 && deviceID != 8 && deviceID != 9 && deviceID != 98 && deviceID != 99 && deviceID != 0) {
			return true;
		}
		return false;
	}
}
