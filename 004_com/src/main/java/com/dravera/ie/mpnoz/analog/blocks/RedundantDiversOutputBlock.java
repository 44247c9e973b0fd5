/*
 * Defines the divers form of the redundant output block without feedback. It reuses the base
 * class's output logic, changes only the block name and sets withRedundantDivers to true.
 * Constructors that create a new block set position byte 5 to 0x20, while the stream-based
 * constructor keeps the byte as given.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantDiversOutputBlock extends RedundantOutputBlock {

	private static final long serialVersionUID = 184685070866381741L;
	private static String blockName = "RLOUT-REDUNDANT-DIVERS_MB1";

	public RedundantDiversOutputBlock(BlockWorkspace channelData, byte tableIndex, int blockPhysicalModuleId,
			List<String> tags) {
		super(channelData, tableIndex, blockPhysicalModuleId, tags);
		// Set after super so that it replaces the base constructor's value for position byte 5.
		this.positionByteStream[5] = (byte) 0x20;
	}

	public RedundantDiversOutputBlock(byte tableIndex, int blockPhysicalModuleId,
			List<String> tags) {
		super(tableIndex, blockPhysicalModuleId, tags);
		this.positionByteStream[5] = (byte) 0x20;
	}

	public RedundantDiversOutputBlock(BlockWorkspace channelData, byte[] b, byte[] s) {
		// No position byte is written here, so byte 5 keeps whatever value s already holds.
		super(channelData, b, s);
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockData, byte[] blockStream) {
		// Copies are built from the supplied streams and then finished by the base class
		// createGenericOutputBlock.
		return createGenericOutputBlock(
				new RedundantDiversOutputBlock(bm, blockData, blockStream), bm);
	}

	@Override
	public boolean withRedundantDivers() {
		return true;
	}

}
