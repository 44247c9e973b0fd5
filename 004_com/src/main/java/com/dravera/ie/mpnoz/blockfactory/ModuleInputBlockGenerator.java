/*
 * Converts a fieldbus copy block into a generated input block whose class depends on the table
 * manager: FieldbusCopyInputBlock when mB1 or device programs are supported, FieldbusInputBlock
 * otherwise. Both paths attach the block manager, then run setIOs to copy flag outputs and the
 * input name. Only the first path copies the unique id.
 */
package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock;
import com.dravera.ie.mpnoz.blocks2.FieldbusInputBlock;
import com.dravera.ie.mpnoz.analog.blocks.FieldbusCopyInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class ModuleInputBlockGenerator<T extends FieldbusCopyBlock, L extends CopyModuleBlock> extends
		IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager tableManager = block.getBlockManager().getTableManager();
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		int uniqueId = block.getUniqueId();
		CopyModuleBlock copyModuleInputBlock = null;
		// The list stays empty for a null input and otherwise holds exactly one name.
		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);
		if (tableManager.supportsmB1OrDevicePrograms()) {
			copyModuleInputBlock = new FieldbusCopyInputBlock(xPosition, yPosition, listOfInputs);
			copyModuleInputBlock.setBlockManager(block.getBlockManager());
			copyModuleInputBlock = setIOs(block, (L) copyModuleInputBlock);
			// Copied only on this path; the FieldbusInputBlock branch never calls setUniqueId.
			copyModuleInputBlock.setUniqueId(uniqueId);
		} else {
			copyModuleInputBlock = new FieldbusInputBlock(xPosition, yPosition, listOfInputs);
			copyModuleInputBlock.setBlockManager(block.getBlockManager());
			copyModuleInputBlock = setIOs(block, (L) copyModuleInputBlock);
		}
		return (L) copyModuleInputBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		populateFlagOutputs(src, target);
		target.setInput(src.getInput());
		return target;
	}
}
