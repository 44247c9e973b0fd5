/*
 * Relay output block with feedback, using module id 80, seven physical input bytes and two output
 * bytes. It reports a single output and no redundant divers, and everything else comes from
 * RelayBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FbOutputBlock extends RelayBlock {

	private static short moduleId = 80;
	private static int inputSize = 7;
	private static int outputSize = 2;
	private static String blockName = "RLOUT-FB_MB1";

	public FbOutputBlock(BlockWorkspace channelData, byte blockId, int moduleStartAddress, List<String> tags) {
		super(channelData, blockId, moduleStartAddress, tags);
	}

	public FbOutputBlock(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
		super(blockManager, tableStream, positionStream);
	}

	public FbOutputBlock(byte blockId, int moduleStartAddress, List<String> tags) {
		super(blockId, moduleStartAddress, tags);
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
		return createGenericOutputBlock(new FbOutputBlock(bm, blockData, blockStream), bm);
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
