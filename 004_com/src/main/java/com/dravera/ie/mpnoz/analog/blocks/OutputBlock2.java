/*
 * Plainest relay output block, with module id 78, five physical input bytes, two output bytes, and
 * double output, feedback and redundant divers all false. FbOutputBlock differs only in its name,
 * id 80, two extra input bytes and withFeedback returning true.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class OutputBlock2 extends RelayBlock {

	private static short moduleId = 78;
	private static int inputSize = 5;
	private static int outputSize = 2;
	private static String blockName = "RLOUT";

	/**
	 * The three constructors mirror RelayBlock's: one without a workspace, one bound to a
	 * workspace, and one that rebuilds a block from saved table and position bytes, which
	 * cloneBlock uses.
	 */
	public OutputBlock2(byte blockId, int bufferStartAddress, List<String> tags) {
		super(blockId, bufferStartAddress, tags);

	}

	public OutputBlock2(BlockWorkspace blockManager, byte blockId, int bufferStartAddress, List<String> tags) {
		super(blockManager, blockId, bufferStartAddress, tags);
	}

	public OutputBlock2(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
		super(blockManager, tableStream, positionStream);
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
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockData, byte[] blockStream) {
		return createGenericOutputBlock(new OutputBlock2(bm, blockData, blockStream), bm);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
