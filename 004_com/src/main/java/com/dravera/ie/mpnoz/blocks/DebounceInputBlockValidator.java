/*
 * Rejects invalid combinations of coupling kind, block type, filter flag and input string on a
 * DebounceInputBlock. Guava Preconditions throws IllegalArgumentException at the first rule that
 * fails.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.EnumSet;

final class DebounceInputBlockValidator implements BlockValidator<DebounceInputBlock> {

	@Override
	public void validate(DebounceInputBlock couplingBlock) {
		// A link-coupled block may not have a filter time; the single-element EnumSet acts as an
		// equality test against LINK.
		Preconditions.checkArgument(!EnumSet.of(ConnectionKind.LINK).contains(couplingBlock.getCouplingType())
				|| !DebounceInputBlock.hasFilterTime(couplingBlock),
				"COUPLING_TYPE : " + couplingBlock.getCouplingType() + ", WITH FILTER : "
						+ DebounceInputBlock.hasFilterTime(couplingBlock) + " is not valid for " + "BLOCKTYPE:"
						+ couplingBlock.getBlockType());

		// Output-on-input-side blocks may not have a filter.
		Preconditions.checkArgument(couplingBlock.getBlockType() != SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE
				|| !couplingBlock.withFilterTime(),
				"BLOCK TYPE : " + couplingBlock.getBlockType() + ", WITH FILTER : "
						+ DebounceInputBlock.hasFilterTime(couplingBlock) + " is not valid");

		if (couplingBlock.getBlockType() != SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE) {
			// The regex matches inputs ending in ".o" or ".O" plus digits, so "X.o12" is rejected
			// while "X.i12" passes.
			Preconditions.checkArgument(!couplingBlock.getInput().matches(".*\\.[oO][0-9]+$"),
					"BLOCK TYPE : " + couplingBlock.getBlockType() + ", Copy Module Input Block "
							+ "cannot have an output as input -> " + couplingBlock.getInput());
		}

		// RLO blocks may not have a filter either.
		Preconditions.checkArgument(
				couplingBlock.getBlockType() != SafetyBlockType.COPY_MODULE_BLOCK_RLO || !couplingBlock.withFilterTime(),
				"BLOCK TYPE : " + couplingBlock.getBlockType() + ", WITH FILTER : "
						+ DebounceInputBlock.hasFilterTime(couplingBlock) + " is not valid");

	}

}
