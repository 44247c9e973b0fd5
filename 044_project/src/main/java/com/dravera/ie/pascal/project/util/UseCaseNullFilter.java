package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;

/**
 * Filter that rejects a device type which is not contained in a use case.
 * This filter checks only one device type at a time.
 *
 */
public class UseCaseNullFilter implements IOperatingModeFilter {

	@Override
	public ValidateResult isAcceptable(DeviceType in_object) {
		UseCase uc = ProjectUtil.getUseCaseFromDeviceType(in_object);
		// A device type with no UseCase anywhere above it in its containment chain is rejected
		// with the cannot-add message.
		if(uc == null)
			return new ValidateResult(false, CommonMessages.ComponentWidget_Cannot_add_component_to_srp);
		// Accepted results carry an empty message.
		return new ValidateResult(true,"");
		
	}

}
