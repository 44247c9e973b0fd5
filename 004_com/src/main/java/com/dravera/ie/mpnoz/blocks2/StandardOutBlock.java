/*
 * Describes an output block with one physical input and one output, a fixed module ID and a fixed
 * name. It is configured without redundant drivers, without feedback and as a single rather than
 * double output. Construction and stream handling come from AbstractOutputBlock, and the
 * constructors forward the activeStatus list to it.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;

import java.util.List;

public class StandardOutBlock extends AbstractOutputBlock {

	public final static short moduleId = 97;
	private static int inputSize = 1;
	private static int outputSize = 1;
	private static String blockName = "StandardMOUT";

	public StandardOutBlock(BlockWorkspace blockManager, byte getBlockStart2, int getBlockNumber, List<String> activeStatus) {
		super(blockManager, getBlockStart2, getBlockNumber, activeStatus);
	}

	public StandardOutBlock(byte getBlockStart2, int getBlockNumber, List<String> activeStatus) {
		super(getBlockStart2, getBlockNumber, activeStatus);
	}

	public StandardOutBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		super(blockManager, stdBs, vbs);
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
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		// Builds a new instance from the given byte streams and hands it to
		// createGenericOutputBlock, whose result is returned.
		return createGenericOutputBlock(new StandardOutBlock(blockManager, stdBs, vbs), blockManager);
	}

	@Override
	public boolean withRedundantDivers() {
		// All three feature queries return false, so every instance reports the plain output
		// configuration.
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}
}
