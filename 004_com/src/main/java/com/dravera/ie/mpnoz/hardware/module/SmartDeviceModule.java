package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.ReferenceTable;

/**
 * A module with a smart device (device program) reference table.
 */
public interface SmartDeviceModule {
	ReferenceTable getSmartDeviceReferenceTable();
}
