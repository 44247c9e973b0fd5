/*
 * Validator for analog blocks that accepts every block unchecked.
 */
package com.dravera.ie.mpnoz.blocks;

final class NoOpValidator implements BlockValidator<AnalogBlock> {
	
	@Override
	public void validate(AnalogBlock analogBlock) {
	}
	
}
