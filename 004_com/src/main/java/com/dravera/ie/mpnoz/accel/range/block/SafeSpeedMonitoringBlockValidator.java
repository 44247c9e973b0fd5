/*
 * Validator for SafeSpeedMonitoringBlock whose validate method returns without checking the block
 * or throwing.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class SafeSpeedMonitoringBlockValidator implements BlockValidator<SafeSpeedMonitoringBlock> {

	@Override
	public void validate(SafeSpeedMonitoringBlock object) {
	}

}
