/*
 * Builds a StandardInputBlock for a standard copy-module block, but only on tables without mB1 or
 * device-program support. On a table that does support them it throws BlockCreationException
 * carrying the source's block type instead of returning a block.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.StandardCopyModuleBlock;
import com.dravera.ie.mpnoz.blocks2.StandardInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.util.ArrayList;
import java.util.List;

public class NonMB1BlockGenerator<T extends StandardCopyModuleBlock, L extends CopyModuleBlock> extends
		IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager tableManager = block.getBlockManager().getTableManager();
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		CopyModuleBlock safeCopyModuleInputBlock = null;
		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);
		// The supported case falls to the else branch and throws, so a caller never receives null
		// from this method.
		if (!tableManager.supportsmB1OrDevicePrograms()) {
			safeCopyModuleInputBlock = new StandardInputBlock(xPosition, yPosition, listOfInputs);
			safeCopyModuleInputBlock.setBlockManager(block.getBlockManager());
			safeCopyModuleInputBlock = setIOs(block, (L) safeCopyModuleInputBlock);
		}

		else {
			throw new BlockCreationException(block.getBlockType(),
					"Unknown BaseModuleType:" + BaseModuleType.M_B1_BASE_TYPE);
		}
		return (L) safeCopyModuleInputBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		populateFlagOutputs(src, target);
		// Flag outputs are copied before the input name, the same order the sibling generators
		// use.
		target.setInput(src.getInput());
		return target;
	}
}
