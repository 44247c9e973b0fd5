/*
 * Contract for holding the configuration bytes of a module: its position wrapper, its manager,
 * full or properties-only byte output, clearing, and the maximum byte count.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public interface ModuleConfigurationStore {

	void setModulePositionWrapper(ModulePosition moduleAtPosition);

	ModulePosition getModulePositionWrapper();

	
	byte[] getConfigurationByteStream(boolean isPropertiesOnly);

	void clearAllData();

	void setConfigurationDataBS(byte[] userPropertiesByteStream);

	void setHardwareModuleManager(HardwareConfigManager hardwareModuleManager_);

	int getMaxNumberBytesForConfig();

}
