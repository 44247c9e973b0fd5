/*
 * Pairs a device with the failing Result from its validation, as stored in DeviceValidation's
 * invalid-device map. The error state can be replaced later, while the device stays fixed.
 */
package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;

public class DeviceValidationResult {

	private final Device device;
	private Result errorState;
	
	public DeviceValidationResult(final Device device, final Result errorState) {
		this.device = device;
		this.errorState = errorState;
	}

	public Device getDevice() {
		return device;
	}

	public void setErrorState(Result errorState) {
		this.errorState = errorState;
	}

	public Result getErrorState() {
		return errorState;
	}
}
