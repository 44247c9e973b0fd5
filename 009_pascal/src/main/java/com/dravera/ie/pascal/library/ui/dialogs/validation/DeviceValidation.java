/*
 * Collects the outcome of validating one device set: the set-level result, the failing devices
 * keyed by internal id, every device grouped by identifier, and the duplicate-identifier result.
 * The maps start empty here and the validator fills them through the getters.
 * getInvalidResultIfAny then picks one result to show, by priority.
 */
package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceValidation {

	private Result deviceSetValidationResult;
	private final Map<Integer, DeviceValidationResult> invalidDevices;
	private final Map<String, List<Device>> devicesWithSameIdentifier;
	private Result devicesWithSameIdentifierErrorState;

	public DeviceValidation(final Result deviceSetValidationResult) {
		this.deviceSetValidationResult = deviceSetValidationResult;
		this.invalidDevices = new HashMap<Integer, DeviceValidationResult>();
		this.devicesWithSameIdentifier = new HashMap<String, List<Device>>();
	}

	public Map<Integer, DeviceValidationResult> getInvalidDevices() {
		return invalidDevices;
	}

	public Map<String, List<Device>> getDevicesWithSameIdentifier() {
		return devicesWithSameIdentifier;
	}

	public void setDeviceSetValidationResult(Result deviceSetValidationResult) {
		this.deviceSetValidationResult = deviceSetValidationResult;
	}

	public void setDevicesWithSameIdentifierErrorState(
			Result devicesWithSameIdentifierErrorState) {
		this.devicesWithSameIdentifierErrorState = devicesWithSameIdentifierErrorState;
	}

	/**
	 * Looks only at per-device failures. The set and duplicate results do not affect this value.
	 */
	public boolean isValidationValid() {
		return invalidDevices.isEmpty();
	}

	/**
	 * Priority is the set result, then the duplicate-identifier result, then one invalid device's
	 * result in HashMap iteration order, which is not insertion order. The duplicate result must
	 * be set before this is called, because it is read whenever the set result is valid.
	 */
	public Result getInvalidResultIfAny() {
		Result result = null;
		if (!this.deviceSetValidationResult.isValid())  {
			result = this.deviceSetValidationResult;
		} else if (!this.devicesWithSameIdentifierErrorState.isValid()) {
			result = this.devicesWithSameIdentifierErrorState;
		} else if (!this.isValidationValid()) {
			for (Integer internalId : invalidDevices.keySet()) {
				result = invalidDevices.get(internalId).getErrorState();
				break;
			}
		} else {
			result = new Result(true, null);
		}
			
		return result;
	}
}
