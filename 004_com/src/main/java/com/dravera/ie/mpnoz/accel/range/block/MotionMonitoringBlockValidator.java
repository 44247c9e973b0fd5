/*
 * Validator for DeviceProgramMotionMonitoringBlock whose validate method returns without
 * inspecting the block or throwing.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class MotionMonitoringBlockValidator  implements BlockValidator<DeviceProgramMotionMonitoringBlock>{

	@Override
	public void validate(DeviceProgramMotionMonitoringBlock block) {
	}

}
