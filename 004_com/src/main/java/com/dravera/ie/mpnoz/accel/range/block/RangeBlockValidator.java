/*
 * Validator for acceleration range blocks whose validate method accepts every block without
 * checking anything or throwing.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class RangeBlockValidator implements BlockValidator<SafeAccelerationRangeMonitoringBlock> {

	@Override
	public void validate(SafeAccelerationRangeMonitoringBlock source) {
	}

}
