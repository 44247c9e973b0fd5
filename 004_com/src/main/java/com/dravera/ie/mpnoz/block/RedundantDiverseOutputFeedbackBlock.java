/*
 * Specialises the redundant output feedback block as its redundant-diverse variant. It reports its
 * own internal name and answers true to withRedundantDivers. Clones are built through the
 * byte-array constructor, so a copy keeps this type.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantDiverseOutputFeedbackBlock extends RedundantOutputFeedbackBlock {

	private static String internalBlockName = "RLDOUT-REDUNDANT-DIVERSE-OUTPUT-FB_MB0";

	public RedundantDiverseOutputFeedbackBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
		// Written after super(...) returns, so this value replaces any value the superclass put in
		// byte 5.
		positionByteStream[5] = (byte) 0x20;
	}

	public RedundantDiverseOutputFeedbackBlock(BlockWorkspace blockWorkspace, byte id, int position,
			List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
		positionByteStream[5] = (byte) 0x20;
	}

	public RedundantDiverseOutputFeedbackBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Byte 5 of the position stream is not touched here and keeps whatever the superclass
		// constructor left.
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Wrapping a new instance of this class ensures a cloned block stays a
		// RedundantDiverseOutputFeedbackBlock.
		return createGenericOutputBlock(new RedundantDiverseOutputFeedbackBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean withRedundantDivers() {
		return true;
	}
}
