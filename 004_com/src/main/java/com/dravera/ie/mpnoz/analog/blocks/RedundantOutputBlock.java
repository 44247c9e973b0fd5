/*
 * Double relay output block with module id 79, five physical input bytes and four output bytes,
 * twice the two used by OutputBlock2. isDoubleOut is true, and feedback and redundant divers are
 * off. RedundantDiversOutputBlock builds on this class, and cloneBlock recreates exactly this
 * class from saved streams for createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantOutputBlock extends RelayBlock {

	private static final long serialVersionUID = -8553912311739764668L;

	private static short moduleId = 79;
	private static int inputSize = 5;
	/**
	 * Unlike the other size fields it is protected, so subclasses can use the four-byte output
	 * size directly.
	 */
	protected static final int outputSize = 4;
	private static String blockName = "RLDOUT-REDUNDANT-OUTPUT_MB1";

	public RedundantOutputBlock(BlockWorkspace bm, byte blockId, int bufferStartAddress, List<String> tags) {
		super(bm, blockId, bufferStartAddress, tags);
	}

	public RedundantOutputBlock(byte blockId, int bufferStartAddress, List<String> tags) {
		super(blockId, bufferStartAddress, tags);
	}

	public RedundantOutputBlock(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
		super(blockManager, tableStream, positionStream);
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockData, byte[] blockStream) {
		return createGenericOutputBlock(new RedundantOutputBlock(bm, blockData, blockStream),
				bm);
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean isDoubleOut() {
		return true;
	}
}
