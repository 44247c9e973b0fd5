/*
 * Maps a safety block type plus negation and filter flags to a concrete copy-module input block,
 * wrapping the optional input name in a list of at most one element. Both methods return null for
 * block types their switch does not handle, and callers receive that null unchanged.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks4.InputCopyModuleBounceBlock;
import com.dravera.ie.mpnoz.blocks4.InputCopyNegationBounceBlock;
import com.dravera.ie.mpnoz.blocks2.CopyModuleOutputBlock;
import com.dravera.ie.mpnoz.blocks2.CopyModuleOutputNegationBlock;
import com.dravera.ie.mpnoz.blocks2.FilterCopyModuleBlock;
import com.dravera.ie.mpnoz.blocks2.FilterCopyModuleNegationBlock;
import com.dravera.ie.mpnoz.blocks2.InputCopyModuleBlockVariant;
import com.dravera.ie.mpnoz.blocks2.InputCopyModuleNegationBlock;
import com.dravera.ie.mpnoz.blocks2.SecInputBlock;

import java.util.ArrayList;
import java.util.List;

public class InputBlockFactory {

	public CopyModuleBlock createInputBlockForBSGeneration(SafetyBlockType sourceBlockType, byte xPosition, int yPosition,
			String input, boolean hasFilterTime, boolean isNegated) {

		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);

		switch (sourceBlockType) {

		case COPY_MODULE_INPUT_BLOCK:
			// Negation picks the class family, then hasFilterTime picks between its two classes;
			// for example, negated with filter time true yields InputCopyModuleNegationBlock.
			if (isNegated) {
				if (hasFilterTime)
					return new InputCopyModuleNegationBlock(xPosition, yPosition, listOfInputs);
				else
					return new FilterCopyModuleNegationBlock(xPosition, yPosition, listOfInputs);
			}
			else {
				if (hasFilterTime)
					return new InputCopyModuleBlockVariant(xPosition, yPosition, listOfInputs);
				else
					return new FilterCopyModuleBlock(xPosition, yPosition, listOfInputs);
			}
		case COPY_MODULE_SEC_INPUT_BLOCK:
			// The secondary input block takes negation as a constructor argument instead of
			// through a separate class.
			return new SecInputBlock(xPosition, yPosition, listOfInputs, isNegated);

		case COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE:
			if (isNegated) {
				return new CopyModuleOutputNegationBlock(xPosition, yPosition, listOfInputs);
			}
			else {
				return new CopyModuleOutputBlock(xPosition, yPosition, listOfInputs);
			}

		}
		return null;
	}

	public CopyModuleBlock createInputBlockWithBounceForBSGeneration(SafetyBlockType sourceBlockType, byte xPosition,
			int yPosition, String input, short bounceTime, boolean isNegated) {

		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);

		// Only COPY_MODULE_INPUT_BLOCK has a bounce variant; any other type, including the
		// secondary and output types handled above, falls through to null.
		switch (sourceBlockType) {

		case COPY_MODULE_INPUT_BLOCK:
			if (isNegated)
				return new InputCopyNegationBounceBlock(xPosition, yPosition, listOfInputs, bounceTime);
			else
				return new InputCopyModuleBounceBlock(xPosition, yPosition, listOfInputs, bounceTime);
		}
		return null;
	}

}
