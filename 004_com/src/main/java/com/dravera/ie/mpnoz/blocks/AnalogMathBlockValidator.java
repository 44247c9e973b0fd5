/*
 * Rejects with IllegalArgumentException any math block whose input count is not exactly two.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class AnalogMathBlockValidator implements BlockValidator<AnalogMathBlock> {
	
	@Override
	public void validate(AnalogMathBlock abMath) {
		int expectedInputSize = 2;
		Preconditions.checkArgument(expectedInputSize == abMath._numInputs,
				"The number of inputs (" + abMath._numInputs + ") does not match the expected size (" + expectedInputSize + ")");
	}
	
}
