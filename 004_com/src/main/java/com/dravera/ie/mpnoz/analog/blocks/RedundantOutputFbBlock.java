/*
 * Double relay output with feedback, using module id 81, seven physical input bytes and four
 * output bytes. isDoubleOut and withFeedback are true and redundant divers are off. Compared with
 * RedundantOutputBlock it adds two input bytes and feedback, the same step FbOutputBlock takes
 * over OutputBlock2. RedundantDiversFbOutputBlock extends this class, so changes to these sizes
 * carry over to it.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantOutputFbBlock extends RelayBlock {

	private static short moduleId = 81;
	private static int inputSize = 7;
	private static int outputSize = 4;
	private static String blockName = "RLDOUT-REDUNDANT-OUTPUT-FB_MB1";

	public RedundantOutputFbBlock(BlockWorkspace channelData, byte blockId, int moduleStartAddress, List<String> tags) {
		super(channelData, blockId, moduleStartAddress, tags);
	}

	public RedundantOutputFbBlock(byte blockId, int moduleStartAddress, List<String> tags) {
		super(blockId, moduleStartAddress, tags);
	}

	public RedundantOutputFbBlock(BlockWorkspace blockManager, byte[] tableStream, byte[] positionStream) {
		super(blockManager, tableStream, positionStream);
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockData, byte[] blockStream) {
		return createGenericOutputBlock(
				new RedundantOutputFbBlock(bm, blockData, blockStream), bm);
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
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

}
