/*
 * Operating-mode filter that rejects only a null device type, with the cannot-add-component-to-SRP
 * message, and accepts every other type with an empty message.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.DeviceType;

public class DeviceTypeNullFilter implements IOperatingModeFilter {

	@Override
	public ValidateResult isAcceptable(DeviceType deviceType) {
		if (deviceType == null) {
			return new ValidateResult(false,
					CommonMessages.ComponentWidget_Cannot_add_component_to_srp);
		}
		return new ValidateResult(true, ""); //$NON-NLS-1$
	}
}
