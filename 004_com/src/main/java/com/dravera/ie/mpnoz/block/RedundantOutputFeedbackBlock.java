/*
 * RelayBlock variant with four physical inputs and four outputs. It reports a double output with
 * feedback and no redundant diverse drivers. RedundantDiverseOutputFeedbackBlock extends it and
 * changes only the name, cloneBlock and withRedundantDivers. cloneBlock rebuilds a copy from table
 * and tag bytes through the byte-array constructor and hands it to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantOutputFeedbackBlock extends RelayBlock {

	private static short physicalModuleId = 0x6657;

	/**
	 * Two more inputs than RedundantOutputBlock, in step with withFeedback returning true.
	 */
	private static int physicalInputSize = 4;

	private static int physicalOutputSize = 4;

	private static String internalBlockName = "RLDOUT-REDUNDANT-OUTPUT-FB_MB0";

	public RedundantOutputFeedbackBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public RedundantOutputFeedbackBlock(BlockWorkspace blockWorkspace, byte id, int position,
			List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	public RedundantOutputFeedbackBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Builds a RedundantOutputFeedbackBlock, so subclasses override this to keep their own
		// type in clones.
		return createGenericOutputBlock(new RedundantOutputFeedbackBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	@Override
	public boolean isDoubleOut() {
		return true;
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
	public boolean withFeedback() {
		return true;
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

}
