/*
 * Converts an RLO block into a generated input block. With mB1 or device-program support, a block
 * with isSafe true becomes a DefaultTimeCopyInputBlock with its input name, and otherwise an
 * RloInputBlock flagged by whether the type is RLO_0. The unique id is copied afterwards on that
 * path. Without that support, RLO_0 maps to RloBlock0 and any other type to RloBlock1, both
 * without an input.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.RloType;
import com.dravera.ie.mpnoz.blocks2.RloBlock0;
import com.dravera.ie.mpnoz.blocks2.RloBlock1;
import com.dravera.ie.mpnoz.analog.blocks.DefaultTimeCopyInputBlock;
import com.dravera.ie.mpnoz.analog.blocks.RloInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class RloBlockGenerator<T extends RLoBlock, L extends CopyModuleBlock> extends IoFlagPopulator<T, L>
		implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager tableManager = block.getBlockManager().getTableManager();
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		boolean isSafe = block.isSafe();
		RloType rloType = block.getRLOType();
		int uniqueId = block.getUniqueId();
		CopyModuleBlock copyModuleInputBlock = null;
		if (tableManager.supportsmB1OrDevicePrograms()) {
			if (isSafe) {
				// Only this path uses the input name, so the list is built here; the other
				// constructors take none.
				List<String> listOfInputs = new ArrayList<String>();
				if (input != null)
					listOfInputs.add(input);
				copyModuleInputBlock = new DefaultTimeCopyInputBlock(xPosition, yPosition, listOfInputs, false);
			} else {
				// Passes true only for RLO_0, so RLO_1 or any other type gives false.
				copyModuleInputBlock = new RloInputBlock(xPosition, yPosition, rloType == RloType.RLO_0);
			}
			copyModuleInputBlock.setBlockManager(block.getBlockManager());
			copyModuleInputBlock = setIOs(block, (L) copyModuleInputBlock);
			copyModuleInputBlock.setUniqueId(uniqueId);
		} else {
			if (rloType == RloType.RLO_0) {
				copyModuleInputBlock = new RloBlock0(xPosition, yPosition);
			} else {
				copyModuleInputBlock = new RloBlock1(xPosition, yPosition);
			}
			copyModuleInputBlock.setBlockManager(block.getBlockManager());
			copyModuleInputBlock = setIOs(block, (L) copyModuleInputBlock);
		}
		return (L) copyModuleInputBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		// Only flag outputs are copied; unlike most sibling generators, no input name is set here.
		populateFlagOutputs(src, target);
		return target;
	}
}
