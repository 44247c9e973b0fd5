/*
 * Copies the input and output pin data of a table block onto a block stream, index by index. Any
 * index the source reports unavailable is skipped.
 */
package com.dravera.ie.mpnoz.j.a.a.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

public class IoFlagPopulator<T extends TableBlock2, L extends BlockStream> {

	public L setIOs(T legacyBlock, L target) {
		// Inputs are copied before outputs, and the same target object is returned so callers can
		// reassign it.
		populateFlagInputs(legacyBlock, target);
		populateFlagOutputs(legacyBlock, target);
		return target;
	}

	protected void populateFlagOutputs(T legacyBlock, L target) {
		int outputs = legacyBlock.getNumOutputs();
		for (byte i = 0; i < outputs; ++i) {
			if (legacyBlock.isOutputAvailable(i)) {

				byte[] legacyOutputpinClass = legacyBlock.getByteOutput(i);
				// Only the first two entries of each returned array are read, so the source must
				// return arrays of at least two elements or an ArrayIndexOutOfBoundsException
				// follows.
				target.setByteOutput(i, legacyOutputpinClass[0], legacyOutputpinClass[1]);
				int[] legacyOutputpinID = legacyBlock.getIntOutput(i);
				target.setIntOutput(i, legacyOutputpinID[0], legacyOutputpinID[1]);
			}
		}
	}

	protected void populateFlagInputs(T legacyBlock, L target) {
		int inputs = legacyBlock.getNumInputs();
		for (byte i = 0; i < inputs; ++i) {
			if (legacyBlock.isInputAvailable(i)) {

				byte[] legacyInputpinClass = legacyBlock.getByteInput(i);
				target.setByteInput(i, legacyInputpinClass[0], legacyInputpinClass[1]);
				int legacyInputpin[] = legacyBlock.getIntInput(i);
				target.setIntInput(i, legacyInputpin[0], legacyInputpin[1]);
			}
		}

	}

}
