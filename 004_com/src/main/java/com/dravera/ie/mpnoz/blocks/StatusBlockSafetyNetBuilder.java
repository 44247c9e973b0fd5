/*
 * Builder for StatusBlockSafetyNet that keeps its position and module data through StatusBlock,
 * throws IllegalArgumentException for any block type except STATUS_BLOCK_SAFETYNET, and runs each
 * built block through the shared validator before returning it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class StatusBlockSafetyNetBuilder extends StatusBlock implements
		BlockBuilder5<StatusBlockSafetyNet> {

	public StatusBlockSafetyNetBuilder(final SafetyBlockType blockType,
			final int x, final int y, final byte moduleNumber) {
		super(blockType, x, y, moduleNumber);
		Preconditions
				.checkArgument(
						ImmutableSet.of(SafetyBlockType.STATUS_BLOCK_SAFETYNET)
								.contains(blockType),
						blockType + " block type is not valid for StatusBlockSafetyNet");
	}

	@Override
	public StatusBlockSafetyNet build() {
		StatusBlockSafetyNet result = new StatusBlockSafetyNet(this);
		StatusBlockSafetyNet.validator.validate(result);
		return result;
	}

}
