/*
 * Builds the copy-module input block that stands in for a copy-connector block, choosing its
 * concrete type from what the block manager's program table manager supports. generateBlockForBS
 * reads position, input, safe flag and unique id from the source, creates the target, shares the
 * source's block manager with it, then passes it through setIOs. setIOs fills flag outputs through
 * the inherited populateFlagOutputs and copies the input string. When the table manager reports
 * neither supported family, no block is built and null is returned.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyConnectorBlock;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.block.CopyModuleUserProgramInputBlock;
import com.dravera.ie.mpnoz.analog.blocks.UserProgramConnectorInputBlock2;
import com.dravera.ie.mpnoz.analog.blocks.UserProgramConnectorInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class SafeBlockGenerator<T extends CopyConnectorBlock, L extends CopyModuleBlock> extends
		IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager tableManager = block.getBlockManager().getTableManager();
		// The cast keeps only the low byte, so an x of 200 becomes -56.
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		boolean isSafe = block.isSafe();
		int uniqueId = block.getUniqueId();
		CopyModuleBlock safeCopyModuleInputBlock = null;
		List<String> listOfInputs = new ArrayList<String>();
		// A null input leaves the list empty rather than holding a null entry.
		if (input != null)
			listOfInputs.add(input);
		// This check runs first, so a manager that passes both checks gets a connector input
		// block.
		if (tableManager.supportsmB1OrDevicePrograms()) {
			if (isSafe) { // For safe
				safeCopyModuleInputBlock = new UserProgramConnectorInputBlock(xPosition, yPosition, listOfInputs);
			} else {
				safeCopyModuleInputBlock = new UserProgramConnectorInputBlock2(xPosition, yPosition, listOfInputs);
			}
			safeCopyModuleInputBlock.setBlockManager(block.getBlockManager());
			safeCopyModuleInputBlock = setIOs(block, (L) safeCopyModuleInputBlock);
			// Only this branch carries the unique id over.
			safeCopyModuleInputBlock.setUniqueId(uniqueId);
		}

		else if (tableManager.is_mB0BaseModuleFamily()) {
			safeCopyModuleInputBlock = new CopyModuleUserProgramInputBlock(xPosition, yPosition, listOfInputs);
			safeCopyModuleInputBlock.setBlockManager(block.getBlockManager());
			safeCopyModuleInputBlock = setIOs(block, (L) safeCopyModuleInputBlock);
		}
		return (L) safeCopyModuleInputBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		// Flags are filled before the input is set; the same target instance is returned so
		// callers can reassign it.
		populateFlagOutputs(src, target);
		target.setInput(src.getInput());
		return target;
	}
}
