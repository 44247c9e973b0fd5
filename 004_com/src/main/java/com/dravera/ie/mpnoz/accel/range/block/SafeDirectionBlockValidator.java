/*
 * Validator for safe direction monitoring blocks; validate accepts every block without checking
 * anything.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

final class SafeDirectionBlockValidator implements BlockValidator<SafeDirectionMonitoringBlock> {

	@Override
	public void validate(SafeDirectionMonitoringBlock block) {
	}

}
