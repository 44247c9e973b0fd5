package com.dravera.ie.mpnoz.blockfactory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyModuleInterface;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleInputLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class CouplingBlockGenerator<T extends DebounceInputBlock, L extends CopyModuleBlock> extends
		IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

	/**
	 * Maps a debounce input block to a copy module block. Branch order matters: mB1 or device
	 * program support wins over the mB0 family, and the coupling type is checked only after both.
	 * Only the first branch keeps the unique ID.
	 */
	@Override
	public L generateBlockForBS(T block) {
		ProgramTableManager tableManager = block.getBlockManager().getTableManager();
		SafetyBlockType blockType = block.getBlockType();
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		boolean hasFilterTime = block.withFilterTime();
		boolean isNegated = block.isOutputNegated((byte) 0);
		ConnectionKind couplingType = block.getCouplingType();
		int uniqueId = block.getUniqueId();
		boolean hasBounceTime = block.supportsDelayTimeChanges();
		short bounceTime = block.getBounceDuration();
		// Blocks without adjustable delay get a fixed bounce time of 40.
		if (!hasBounceTime) {
			bounceTime = 40;
		}
		CopyModuleBlock couplingBlock = null;
		List<String> listOfInputs = new ArrayList<String>();
		if (input != null)
			listOfInputs.add(input);
		if (tableManager.supportsmB1OrDevicePrograms()) {
			BSInputBlockFactory generator = new BSInputBlockFactory();
			couplingBlock = generator.createInputBlockForBSGeneration(tableManager, blockType, xPosition, yPosition, input,
					hasFilterTime, bounceTime, isNegated);
			couplingBlock.setBlockManager(block.getBlockManager());
			couplingBlock = setIOs(block, (L) couplingBlock);
			couplingBlock.setUniqueId(uniqueId);
		}
		else if (tableManager.is_mB0BaseModuleFamily()) {
			// On mB0, a link coupling carries no bounce time.
			if (couplingType == ConnectionKind.LINK) {
				bounceTime = 0;
			}
			InputBlockFactory2 generator = new InputBlockFactory2();
			couplingBlock = generator.createInputBlockForBSGeneration(blockType, xPosition, yPosition, input, hasFilterTime,
					bounceTime, isNegated);
			couplingBlock.setBlockManager(block.getBlockManager());
			couplingBlock = setIOs(block, (L) couplingBlock);
		}
		else if (couplingType == ConnectionKind.INTERFACE) {
			// An interface without filter time gets bounce time 0.
			if (!hasFilterTime)
				bounceTime = 0;
			couplingBlock = new InputCopyModuleInterface(xPosition, yPosition, listOfInputs, isNegated, bounceTime);
			couplingBlock.setBlockManager(block.getBlockManager());
			couplingBlock = setIOs(block, (L) couplingBlock);
		} else if (couplingType == ConnectionKind.LINK) {
			couplingBlock = new CopyModuleInputLinkBlock(xPosition, yPosition, listOfInputs, isNegated);
			couplingBlock.setBlockManager(block.getBlockManager());
			couplingBlock = setIOs(block, (L) couplingBlock);
		} else {
			InputBlockFactory generator = new InputBlockFactory();
			// The default of 40 is not passed on in this branch. Only blocks with adjustable delay
			// go through the bounce factory method.
			if (!hasBounceTime) {
				couplingBlock = generator.createInputBlockForBSGeneration(blockType, xPosition, yPosition, input, hasFilterTime,
						isNegated); // without bounce time
				couplingBlock.setBlockManager(block.getBlockManager());
				couplingBlock = setIOs(block, (L) couplingBlock);
			}
			else {
				couplingBlock = generator.createInputBlockWithBounceForBSGeneration(blockType, xPosition, yPosition, input,
						bounceTime, isNegated);
				couplingBlock.setBlockManager(block.getBlockManager());
				couplingBlock = setIOs(block, (L) couplingBlock);
			}
		}
		return (L) couplingBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		populateFlagOutputs(src, target);
		target.setInput(src.getInput());
		return target;
	}
}
