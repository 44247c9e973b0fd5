/*
 * Block validator for safe limited acceleration blocks; it never throws, so every block, even
 * null, passes.
 */
package com.dravera.ie.mpnoz.accel.range.block;

import com.dravera.ie.mpnoz.blocks.BlockValidator;

/**
 * SafeLimitedAccelerationBlock keeps one shared instance of this in its static VALIDATOR field.
 */
final class NoOpBlockValidator implements BlockValidator<SafeLimitedAccelerationBlock> {

	NoOpBlockValidator() {
	}

	@Override
	public void validate(SafeLimitedAccelerationBlock target) {
		// nothing to validate
	}

}
