/*
 * Checks that a safety mat block's declared input count equals its type's default input count,
 * plus one for a MANUAL_NS reset. For example, two defaults with a reset expect 3. A mismatch
 * throws `IllegalArgumentException`.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

final class SafetyMatBlockValidator implements BlockValidator<SafetyMatBlock> {

	@Override
	public void validate(SafetyMatBlock block) {
		int safetyMatInputlistSize = block.getBlockType().getNumDefaultInputs();



		if( block._resetType == MonitorMode.MANUAL_NS){
			safetyMatInputlistSize++;
		}



		// A block with an empty input list skips the check and always passes.
		if(block.getInputs().isEmpty()){
			return;
		}


		Preconditions.checkArgument(safetyMatInputlistSize == block._numInputs,
				"The list of inputs supplied (" + block.getInputs() + ") does not match the expected size " +
						"(" + safetyMatInputlistSize + ")");
	}
	
}
