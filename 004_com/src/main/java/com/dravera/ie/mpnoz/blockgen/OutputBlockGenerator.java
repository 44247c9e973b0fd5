/*
 * Converts a loop output block for BS generation. When the project supports mB1 or device
 * programs, it builds the analog FeedbackLoopOutputBlock from the output name; otherwise it builds
 * the blocks2 variant from the loop output number. Both paths copy the block manager and then add
 * startup flag inputs through setIOs.
 */
package com.dravera.ie.mpnoz.blockgen;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.analog.blocks.FeedbackLoopOutputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class OutputBlockGenerator<T extends LoopOutputBlock, L extends OutputBlockBase> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager manager = block.getBlockManager().getTableManager();

		byte x = (byte) block.getX();
		int y = block.getY();

		String input = block.getOutput();

		final int originalUniqueId = block.getUniqueId();

		if (manager.supportsmB1OrDevicePrograms()) {
			FeedbackLoopOutputBlock outputBlock = new FeedbackLoopOutputBlock(x, y, input);

			outputBlock.setBlockManager(block.getBlockManager());

			L outBlock = setIOs(block, (L) outputBlock);

			// Only this branch copies the source block's unique id onto the result, and it does so
			// after setIOs has run.
			outBlock.setUniqueId(originalUniqueId);

			return outBlock;
		} else {
			// The blocks2 path takes the loop output number instead of the output name.
			final int loopOutputNumber = block.getLOOPOutputNumber();
			com.dravera.ie.mpnoz.blocks2.FeedbackLoopOutputBlock blk2 = new com.dravera.ie.mpnoz.blocks2.FeedbackLoopOutputBlock(x, y, loopOutputNumber);

			blk2.setBlockManager(block.getBlockManager());

			return setIOs(block, (L) blk2);
		}
	}

	@Override
	public L setIOs(T block, L convertedBlock) {
		super.populateFlagInputs(block, convertedBlock);
		return convertedBlock;
	}

}
