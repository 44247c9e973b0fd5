/*
 * Specialises the redundant output block as its redundant-diverse variant. It reports its own
 * internal name and answers true to withRedundantDivers. Clones are built through the byte-array
 * constructor, so a copy keeps this type.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantDiverseBlock extends RedundantOutputBlock {

	private static final long serialVersionUID = 8575066933746421882L;
	private static String internalBlockName = "RLDOUT-REDUNDANT-DIVERS_MB0";

	public RedundantDiverseBlock(BlockWorkspace blockWorkspace, byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
		// Set only after the superclass constructor has run, so it overrides whatever value that
		// constructor left in byte 5.
		positionByteStream[5] = (byte) 0x20;
	}

	public RedundantDiverseBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
		positionByteStream[5] = (byte) 0x20;
	}

	/**
	 * Unlike the other two constructors, this one leaves byte 5 of the position stream as the
	 * superclass produced it.
	 */
	public RedundantDiverseBlock(BlockWorkspace blockWorkspace, byte[] bytes, byte[] tagBytes) {
		super(blockWorkspace, bytes, tagBytes);
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// The fresh instance is passed through createGenericOutputBlock, so the result is a
		// RedundantDiverseBlock, not the base type.
		return createGenericOutputBlock(new RedundantDiverseBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean withRedundantDivers() {
		return true;
	}
}
