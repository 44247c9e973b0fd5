/*
 * RelayBlock variant with feedback, with four physical inputs and two outputs. withFeedback
 * returns true, while isDoubleOut and withRedundantDivers return false. Compared with
 * RlOutputBlock, only the module ID, input size, name and feedback flag differ. cloneBlock
 * rebuilds an instance from table and tag bytes and hands it to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RlOutputFeedbackBlock extends RelayBlock {

	private static short physicalModuleId = 0x6655;

	/**
	 * Two more inputs than RlOutputBlock, in step with withFeedback returning true.
	 */
	private static int physicalInputSize = 4;

	private static int physicalOutputSize = 2;

	private static String internalBlockName = "RLOUT-FB_MB0";

	public RlOutputFeedbackBlock(BlockWorkspace blockWorkspace, byte id, int position,
			List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	public RlOutputFeedbackBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	public RlOutputFeedbackBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Constructs this class so a cloned block keeps the feedback flag and four-input size.
		return createGenericOutputBlock(new RlOutputFeedbackBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
