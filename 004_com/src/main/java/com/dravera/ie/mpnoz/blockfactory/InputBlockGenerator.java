/*
 * Turns a cascading copy block into a CascadingCopyInputBlock carrying the same position, optional
 * input name and output-0 negation. After the block manager is set, setIOs copies flag outputs and
 * the input name, and the unique id is copied last.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.CascadingCopyBlock;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.analog.blocks.CascadingCopyInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class InputBlockGenerator<T extends CascadingCopyBlock, L extends CopyModuleBlock> extends IoFlagPopulator<T, L>
		implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		int uniqueId = block.getUniqueId();
		boolean isNegated = block.isOutputNegated((byte) 0);
		CopyModuleBlock cascadingCopyModuleInputBlock = null;
		List<String> listOfInputs = new ArrayList<String>();
		// A null input yields an empty list rather than a list holding null.
		if (input != null)
			listOfInputs.add(input);
		cascadingCopyModuleInputBlock = new CascadingCopyInputBlock(xPosition, yPosition, listOfInputs, isNegated);
		cascadingCopyModuleInputBlock.setBlockManager(block.getBlockManager());
		cascadingCopyModuleInputBlock = setIOs(block, (L) cascadingCopyModuleInputBlock);
		cascadingCopyModuleInputBlock.setUniqueId(uniqueId);
		return (L) cascadingCopyModuleInputBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		populateFlagOutputs(src, target);
		// Sets the input name directly on the target, in addition to the list passed to its
		// constructor.
		target.setInput(src.getInput());
		return target;
	}
}
