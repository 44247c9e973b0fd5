/*
 * Generates the input side of a feedback loop from a loop input block. On mB1 or device-program
 * tables it builds a LoopFeedbackInputBlock from the input name and copies the unique id.
 * Otherwise it builds a FeedbackLoopInputBlock keyed by the loop output number. The workspace
 * stored in _blockManager links the two methods: generateBlockForBS sets it before calling setIOs,
 * which uses it to look up the matching loop output block.
 */
package com.dravera.ie.mpnoz.blockfactory;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks2.FeedbackLoopInputBlock;
import com.dravera.ie.mpnoz.analog.blocks.LoopFeedbackInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import java.util.ArrayList;
import java.util.List;

public class LoopBlockGenerator<T extends LoopInputBlock, L extends CopyModuleBlock> extends IoFlagPopulator<T, L>
		implements BlockGenerator<T, L> {

	/**
	 * Holds the workspace of the block most recently passed to generateBlockForBS, so one
	 * generator instance carries state between calls.
	 */
	BlockWorkspace _blockManager;

	@Override
	public L generateBlockForBS(T block) throws BlockCreationException {
		ProgramTableManager tableManager = block.getBlockManager().getTableManager();
		byte xPosition = (byte) block.getX();
		int yPosition = block.getY();
		String input = block.getInput();
		boolean isNegated = block.isNegated();
		boolean isSetLOOPStartUp = block.isLOOPStartUpSet();
		int uniqueId = block.getUniqueId();
		// Must run before setIOs below, because setIOs reads this field for FeedbackLoopInputBlock
		// targets.
		_blockManager = block.getBlockManager();
		CopyModuleBlock loopCopyModuleInputBlock = null;
		if (tableManager.supportsmB1OrDevicePrograms()) {
			List<String> listOfInputs = new ArrayList<String>();
			if (input != null)
				listOfInputs.add(input);
			loopCopyModuleInputBlock = new LoopFeedbackInputBlock(xPosition, yPosition, listOfInputs, isNegated,
					isSetLOOPStartUp);
			loopCopyModuleInputBlock.setBlockManager(block.getBlockManager());
			loopCopyModuleInputBlock = setIOs(block, (L) loopCopyModuleInputBlock);
			loopCopyModuleInputBlock.setUniqueId(uniqueId);
		} else {
			int loopOutputNumber = block.getLOOPOutputNumber();
			loopCopyModuleInputBlock = new FeedbackLoopInputBlock(xPosition, yPosition, loopOutputNumber, isNegated,
					isSetLOOPStartUp);
			loopCopyModuleInputBlock.setBlockManager(block.getBlockManager());
			loopCopyModuleInputBlock = setIOs(block, (L) loopCopyModuleInputBlock);
		}
		return (L) loopCopyModuleInputBlock;
	}

	@Override
	public L setIOs(T src, L target) {
		populateFlagOutputs(src, target);

		if (target instanceof FeedbackLoopInputBlock) { // only created when mB1 and device programs are unsupported
			int loopOutputNumber = ((FeedbackLoopInputBlock) target).getLOOPOutputNumber();
			LoopOutputBlock loopOutputBlock = _blockManager.getLOOPOutputBlockForLOOPOutputNumber(loopOutputNumber);
			// When no loop output block has that number, the flag data is left unset. Otherwise
			// the first two bytes of its byte input are copied, so getByteInput must return at
			// least two.
			if (loopOutputBlock != null) {
				byte[] loopDiagnosisFlagData = loopOutputBlock.getByteInput();
				((FeedbackLoopInputBlock) target).setLOOPOutputFlagData(loopDiagnosisFlagData[0],
						loopDiagnosisFlagData[1]);
			}
		}
		return target;
	}
}
