/*
 * Validator for dummy blocks whose validation accepts everything without checks.
 */
package com.dravera.ie.mpnoz.blocks;

final class DummyBlockValidator implements BlockValidator<MotionControlDummyBlock> {

	@Override
	public void validate(MotionControlDummyBlock block) {
	}

}
