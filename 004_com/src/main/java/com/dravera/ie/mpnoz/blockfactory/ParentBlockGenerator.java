/*
 * Wraps a motion control dummy block's parent speed monitor in a SpeedMonitorCopyModuleBlock at
 * the same position, with the optional input name as its only input.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks2.SpeedMonitorCopyModuleBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class ParentBlockGenerator<T extends MotionControlDummyBlock, L extends SpeedMonitorCopyModuleBlock> extends
		IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		SpeedMonitorBlock parentBlock = block.getParent();
		SpeedMonitorCopyModuleBlock speedMonitorCopyModuleBlock = null;
		// A null input gives an empty list.
		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);
		// generateBlockForBS does not call setIOs, so the returned block gets only the constructor
		// values and the block manager.
		speedMonitorCopyModuleBlock = new SpeedMonitorCopyModuleBlock(parentBlock, xPosition, yPosition, listOfInputs);
		speedMonitorCopyModuleBlock.setBlockManager(block.getBlockManager());
		return (L) speedMonitorCopyModuleBlock;
	}

}
